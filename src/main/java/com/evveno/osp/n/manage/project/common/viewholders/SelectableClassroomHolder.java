/*
 * Renders one classroom entry of a tree view as a row showing classroom name, school name, school
 * area and process text taken from a TreeClassroomItem. The selection-mode and expand toggles are
 * accepted but change nothing, so the row looks the same in every state.
 */
package com.evveno.osp.n.manage.project.common.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeClassroomItem;

/**
 * 可选教室
 */
public class SelectableClassroomHolder extends TreeNode.BaseNodeViewHolder<TreeClassroomItem> {

    public SelectableClassroomHolder(Context context) {
        super(context);
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {

    }

    @Override
    public void toggle(boolean active) {

    }

    @Override
    public View createNodeView(TreeNode node, TreeClassroomItem item) {
        // Inflated with a null parent, so the root's layout parameters are not applied here and
        // the tree view decides how the row is attached.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_classroom, null, false);
        final TextView tvClassroomName = (TextView) view.findViewById(R.id.tv_classroom_name);
        final TextView tvSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
        final TextView tvClassroomProcess = (TextView) view.findViewById(R.id.tv_classroom_process);
        final TextView tvSchoolArea = (TextView) view.findViewById(R.id.tv_school_area);
        tvClassroomName.setText(item.getClassroomName());
        tvSchoolName.setText(item.getSchoolName());
        tvSchoolArea.setText(item.getSchoolArea());
        // The process field is filled from the item's school-process value.
        tvClassroomProcess.setText(item.getSchoolProcess());
        return view;
    }
}
