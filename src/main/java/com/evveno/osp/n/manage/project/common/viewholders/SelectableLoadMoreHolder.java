/*
 * Supplies the row shown for a load-more entry in a tree view. createNodeView ignores the node and
 * the string value and just inflates item_selectable_load_more, and the toggle callbacks do
 * nothing.
 */
package com.evveno.osp.n.manage.project.common.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;

/**
 * 重新加载更多的Holder
 */
public class SelectableLoadMoreHolder extends TreeNode.BaseNodeViewHolder<String> {

    public SelectableLoadMoreHolder(Context context) {
        super(context);
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {

    }

    @Override
    public void toggle(boolean active) {

    }

    @Override
    public View createNodeView(TreeNode node, String value) {
        // A new view is inflated on each call, with no parent attached.
        return LayoutInflater.from(context).inflate(R.layout.item_selectable_load_more, null, false);
    }
}
