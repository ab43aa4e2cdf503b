/*
 * Renders an engineer entry in a tree view with name and phone number. When the row's arrow is
 * tapped, it reports the phone number to a listener supplied at construction. The toggle callbacks
 * do nothing.
 */
package com.evveno.osp.n.manage.project.common.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeEngineerItem;

public class SelectableEngineerHolder extends TreeNode.BaseNodeViewHolder<TreeEngineerItem> {

    private OnItemClickListener mOnItemClickListener;

    public SelectableEngineerHolder(Context context, OnItemClickListener oItemClickListener) {
        super(context);
        this.mOnItemClickListener = oItemClickListener;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {

    }

    @Override
    public void toggle(boolean active) {

    }

    public interface OnItemClickListener {
        /**
         * Receives the engineer's phone number, never an empty one, because the click handler in
         * createNodeView filters those out.
         */
        void onItemClicked(String phone);
    }

    @Override
    public View createNodeView(TreeNode node, final TreeEngineerItem value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_engineer, null, false);
        final TextView nameTextView = (TextView) view.findViewById(R.id.tv_name);
        final TextView phoneNumTextView = (TextView) view.findViewById(R.id.tv_phone_num);
        final ImageView iconArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        // Only the arrow icon is clickable, not the whole row. A tap with a null or empty phone is
        // ignored, so the listener is reached only when there is a number to pass.
        iconArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(value.getPhone())) {
                    mOnItemClickListener.onItemClicked(value.getPhone());
                }
            }
        });
        nameTextView.setText(value.getName());
        phoneNumTextView.setText(value.getPhone());
        return view;
    }
}
