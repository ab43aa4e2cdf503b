/*
 * Renders a header node of the history tree as a single row showing the item's title. Both toggle
 * callbacks are empty, so the row looks the same whether expanded, collapsed or in selection mode.
 */
package com.evveno.osp.n.manage.resource.common.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;

public class SelectableHistoryHeaderHolder extends TreeNode.BaseNodeViewHolder<TreeHeaderItem> {

    public SelectableHistoryHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, TreeHeaderItem value) {
        // Inflated with no parent, so the item root's layout attributes are not applied here; the
        // tree view attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_history_header, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // A null title leaves the row blank rather than failing.
        tvTitle.setText(value.getTitle());
        return view;
    }

    @Override
    public void toggle(boolean active) {

    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {

    }

}
