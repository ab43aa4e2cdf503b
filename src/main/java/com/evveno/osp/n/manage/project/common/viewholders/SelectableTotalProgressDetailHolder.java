/*
 * Renders a progress-detail row in a tree view showing a title and a progress value. The title is
 * tinted by a color string if one is given at construction.
 */
package com.evveno.osp.n.manage.project.common.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;

public class SelectableTotalProgressDetailHolder extends TreeNode.BaseNodeViewHolder<TreeHeaderItem> {

    /**
     * Leaves mColor null, so the title keeps the layout's own text color.
     */
    public SelectableTotalProgressDetailHolder(Context context) {
        super(context);
    }
    private String mColor;
    public SelectableTotalProgressDetailHolder(Context context, String color) {
        super(context);
        this.mColor = color;
    }

    @Override
    public View createNodeView(TreeNode node, TreeHeaderItem value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_total_progress, null, false);
        final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        final TextView tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        tvName.setText(value.getTitle());
        // A null or empty color means no tint. Otherwise the string must be one Color.parseColor
        // accepts, such as "#FF0000".
        if (!TextUtils.isEmpty(mColor)){
            tvName.setTextColor(Color.parseColor(mColor));
        }
        tvProgress.setText(value.getCount());
        return view;
    }
}
