/*
 * Renders a project node of the history tree as a row with the project's name and its code. The
 * expand and selection toggles leave the row unchanged.
 */
package com.evveno.osp.n.manage.resource.common.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.resource.entities.TreeHistoryProjectItem;

public class SelectableHistoryProjectHolder extends TreeNode.BaseNodeViewHolder<TreeHistoryProjectItem> {

    public SelectableHistoryProjectHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, TreeHistoryProjectItem value) {
        // No parent is passed, so attaching the view is left to the tree view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_history_project, null, false);
        TextView tvName = view.findViewById(R.id.tv_project_name);
        tvName.setText(value.getName());
        TextView tvId = view.findViewById(R.id.tv_project_id);
        // The value from getCode() goes into the view with the id tv_project_id.
        tvId.setText(value.getCode());
        return view;
    }

    @Override
    public void toggle(boolean active) {

    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {

    }

}
