/*
 * Renders a tree header row with a title, a count and an expand arrow, and rotates the arrow when
 * the node is toggled. ivArrow and mAngle are state shared between createNodeView and toggle, so
 * createNodeView must run before toggle.
 */
package com.evveno.osp.n.manage.project.common.viewholders;

import android.content.Context;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;

public class SelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<TreeHeaderItem> {

    private ImageView ivArrow;

    public SelectableHeaderHolder(Context context) {
        super(context);
    }

    /**
     * Accumulated rotation in degrees. Each toggle adds 180, so the first toggle turns the arrow
     * to 180 and the second to 360, always spinning the same way instead of back.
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
        // The constant is compared first, so a null count simply keeps the arrow visible. A count
        // of "0" hides the arrow but keeps its space.
        if (("0").equals(value.getCount())) {
            ivArrow.setVisibility(View.INVISIBLE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {

    }

    @Override
    public void toggle(boolean active) {
        ivArrow.animate().rotation(mAngle += 180).setDuration(300).setInterpolator(new FastOutLinearInInterpolator()).start();
    }
}
