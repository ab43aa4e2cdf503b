/*
 * Builds the tree model that AndroidTreeView displays. Each node holds a value, its children in
 * insertion order, an optional click listener and an expanded flag that the tree view flips on
 * click. Attaching a view holder also points the holder back at its node, which the holder's
 * getNodeView needs to build the node's view from its value.
 */
package com.evveno.components.media.node.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 树的一个节点：持有一个值、子节点和负责画出该节点的ViewHolder。
 * 由{@link com.evveno.components.media.node.view.AndroidTreeView}显示。
 */
public class TreeNode {

    private final Object mValue;
    private final List<TreeNode> mChildren = new ArrayList<>();
    private BaseNodeViewHolder mViewHolder;
    private TreeNodeClickListener mClickListener;
    private boolean mExpanded;

    public TreeNode(Object value) {
        mValue = value;
    }

    /**
     * 根节点：本身不显示，其子节点总是展开显示
     */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.setExpanded(true);
        return root;
    }

    /**
     * Returns this parent, not the child, so chained calls add siblings.
     */
    public TreeNode addChild(TreeNode childNode) {
        mChildren.add(childNode);
        return this;
    }

    public List<TreeNode> getChildren() {
        // A read-only view of the live list: later addChild calls show through, but changes go
        // only through addChild.
        return Collections.unmodifiableList(mChildren);
    }

    public Object getValue() {
        return mValue;
    }

    /**
     * Must run before the holder's getNodeView, which reads the back-reference set here.
     */
    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (viewHolder != null) {
            viewHolder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public TreeNode setClickListener(TreeNodeClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public TreeNodeClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * 在树显示之前调用时决定该节点初始是否展开
     */
    public TreeNode setExpanded(boolean expanded) {
        mExpanded = expanded;
        return this;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /**
     * 节点的视图：子类实现createNodeView画出节点本身，toggle在展开(true)或收起(false)时调用
     *
     * @param <E> 节点值的类型
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        TreeNode mNode;
        private View mView;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        /**
         * 节点本身的视图，第一次调用时创建
         */
        @SuppressWarnings("unchecked")
        public View getNodeView() {
            if (mView == null) {
                // The unchecked cast trusts that the node's value is an E; a value of another type
                // can fail with ClassCastException once a subclass with a concrete E receives it.
                mView = createNodeView(mNode, (E) mNode.getValue());
            }
            return mView;
        }

        /**
         * Does nothing by default; AndroidTreeView calls it with true for nodes expanded at build
         * time and on every expand or collapse click.
         */
        public void toggle(boolean active) {
        }

        public void toggleSelectionMode(boolean editModeEnabled) {
        }
    }
}
