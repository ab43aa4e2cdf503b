/*
 * Builds a nested LinearLayout view for a TreeNode tree and handles expanding and collapsing.
 * getView creates a column holding one recursive node view for each child of the root. Each node's
 * children are built up front in a column that stays hidden while the node is collapsed. A click
 * on a node flips its flag and that column's visibility, and every holder met while building is
 * kept so that later selection-mode changes reach it.
 */
package com.evveno.components.media.node.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evveno.components.media.node.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一棵{@link TreeNode}树：根节点的子节点依次排列，每个节点下方是其子节点；
 * 点击节点时先回调节点的点击监听，再展开或收起它的子节点。
 */
public class AndroidTreeView {

    private final Context mContext;
    private final TreeNode mRoot;
    private boolean mUseDefaultAnimation;
    private boolean mSelectionModeEnabled;
    private boolean mCollapseNode = true;
    private final List<TreeNode.BaseNodeViewHolder> mHolders = new ArrayList<>();

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    /**
     * 展开、收起时是否使用渐变动画
     */
    public void setDefaultAnimation(boolean defaultAnimation) {
        mUseDefaultAnimation = defaultAnimation;
    }

    /**
     * Holders built later get the stored value when they are built; those already built are told
     * here.
     */
    public void setSelectionModeEnabled(boolean selectionModeEnabled) {
        mSelectionModeEnabled = selectionModeEnabled;
        for (TreeNode.BaseNodeViewHolder holder : mHolders) {
            holder.toggleSelectionMode(selectionModeEnabled);
        }
    }

    /**
     * false时点击节点不再展开或收起子节点，节点保持初始状态
     */
    public void setCollapseNode(boolean collapseNode) {
        mCollapseNode = collapseNode;
    }

    public View getView() {
        LinearLayout view = newColumn();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (TreeNode child : mRoot.getChildren()) {
            view.addView(createNodeView(child));
        }
        return view;
    }

    private LinearLayout newColumn() {
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    /**
     * A node is a column: its own view in a clickable frame, then a column with its children,
     * shown only while the node is expanded.
     */
    private View createNodeView(final TreeNode node) {
        // Each node shown needs a view holder set, since its view is taken from the holder.
        final TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        mHolders.add(holder);
        LinearLayout wrapper = newColumn();
        FrameLayout nodeContainer = new FrameLayout(mContext);
        nodeContainer.addView(holder.getNodeView());
        wrapper.addView(nodeContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final LinearLayout childrenContainer = newColumn();
        // Children are built even when the node is collapsed, so expanding later only changes
        // visibility.
        for (TreeNode child : node.getChildren()) {
            childrenContainer.addView(createNodeView(child));
        }
        childrenContainer.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        wrapper.addView(childrenContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.toggleSelectionMode(mSelectionModeEnabled);
        // Only expanded nodes are toggled at build time; collapsed ones get no toggle(false) call.
        if (node.isExpanded()) {
            holder.toggle(true);
        }
        nodeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (node.getClickListener() != null) {
                    node.getClickListener().onClick(node, node.getValue());
                }
                // With collapsing turned off, the click listener still runs and only the expansion
                // stays put.
                if (mCollapseNode) {
                    toggleNode(node, childrenContainer);
                }
            }
        });
        return wrapper;
    }

    private void toggleNode(TreeNode node, final View childrenContainer) {
        boolean expand = !node.isExpanded();
        node.setExpanded(expand);
        node.getViewHolder().toggle(expand);
        // Cancelling first matters on quick repeated clicks: a cancelled collapse fade does not
        // run its end action, so the column is not hidden after being expanded again.
        childrenContainer.animate().cancel();
        if (expand) {
            childrenContainer.setVisibility(View.VISIBLE);
            if (mUseDefaultAnimation) {
                childrenContainer.setAlpha(0f);
                childrenContainer.animate().alpha(1f).setDuration(200).setListener(null).start();
            } else {
                // Resets any alpha that a cancelled fade left below 1.
                childrenContainer.setAlpha(1f);
            }
        } else if (mUseDefaultAnimation) {
            // The column stays laid out while it fades over 200 ms and is set to GONE only when
            // the fade finishes.
            childrenContainer.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    childrenContainer.setVisibility(View.GONE);
                }
            }).start();
        } else {
            childrenContainer.setVisibility(View.GONE);
        }
    }
}
