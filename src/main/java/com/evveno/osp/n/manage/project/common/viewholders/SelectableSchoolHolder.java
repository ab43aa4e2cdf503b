/*
 * Renders a school entry of a tree view as a row with the TreeSchoolItem's name, area and process
 * text. The toggle callbacks are no-ops, so the row never changes with selection or expansion.
 */
package com.evveno.osp.n.manage.project.common.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeSchoolItem;

public class SelectableSchoolHolder extends TreeNode.BaseNodeViewHolder<TreeSchoolItem> {

    public SelectableSchoolHolder(Context context) {
        super(context);
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {

    }

    @Override
    public void toggle(boolean active) {

    }

    @Override
    public View createNodeView(TreeNode node, TreeSchoolItem item) {
        // Each call inflates a fresh row without a parent, and the tree view attaches it.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_school, null, false);
        final TextView tvSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
        final TextView tvSchoolArea = (TextView) view.findViewById(R.id.tv_school_area);
        final TextView tvSchoolProcess = (TextView) view.findViewById(R.id.tv_school_process);
        tvSchoolName.setText(item.getSchoolName());
        tvSchoolArea.setText(item.getSchoolArea());
        tvSchoolProcess.setText(item.getSchoolProcess());
        return view;
    }
}
