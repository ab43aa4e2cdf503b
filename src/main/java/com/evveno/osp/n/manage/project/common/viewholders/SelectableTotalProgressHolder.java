/*
 * Renders a progress header row in a tree view with a title, a count tinted by a given color, and
 * an arrow that rotates on each toggle. It reuses the common header layout but leaves the arrow's
 * visibility as the layout defines it.
 */
package com.evveno.osp.n.manage.project.common.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;

/**
 * 树状头view
 */
public class SelectableTotalProgressHolder extends TreeNode.BaseNodeViewHolder<TreeHeaderItem> {

    private ImageView ivArrow;

    public SelectableTotalProgressHolder(Context context, String color) {
        super(context);
        this.mColor = color;
    }

    /**
     * Accumulates 180 degrees per toggle, so successive toggles rotate the arrow to 180, then 360,
     * always in one direction.
     */
    private float mAngle;

    @Override
    public View createNodeView(TreeNode node, TreeHeaderItem value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_common, null, false);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        tvTitle.setText(value.getTitle());
        tvCount.setText(value.getCount());
        // Applied without a check, so the color passed to the constructor must be a string
        // Color.parseColor accepts, e.g. "#3F51B5".
        tvCount.setTextColor(Color.parseColor(mColor));
        return view;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {

    }

    private String mColor;

    @Override
    public void toggle(boolean active) {
        // ivArrow comes from the latest createNodeView call, which must happen before any toggle.
        ivArrow.animate().rotation(mAngle += 180).setDuration(300).setInterpolator(new FastOutLinearInInterpolator()).start();
    }
}
