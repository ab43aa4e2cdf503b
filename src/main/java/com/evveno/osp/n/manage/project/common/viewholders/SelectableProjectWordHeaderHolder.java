/*
 * Renders the header row for a project-word section of a tree view: a title, a count and an expand
 * arrow that rotates on each toggle. When isOrg is true, the title also gets an upload icon on its
 * right and becomes clickable, forwarding taps to the listener given at construction. ivArrow is
 * assigned in createNodeView, so toggle relies on that having run first.
 */
package com.evveno.osp.n.manage.project.common.viewholders;

import android.content.Context;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SelectableProjectWordHeaderHolder extends TreeNode.BaseNodeViewHolder<TreeHeaderItem> {

    private OnItemClickListener mOnItemClickListener;

    private ImageView ivArrow;

    /**
     * Set at construction; decides whether the title shows the upload icon and reacts to clicks.
     */
    private boolean isOrg;

    public SelectableProjectWordHeaderHolder(Context context,OnItemClickListener onItemClickListener, boolean isOrg) {
        super(context);
        this.mOnItemClickListener = onItemClickListener;
        this.isOrg = isOrg;
    }

    /**
     * Running rotation total. Each toggle adds 180 degrees, giving 180, 360, 540, so the arrow
     * keeps turning one way.
     */
    private float mAngle;

    public interface OnItemClickListener {
        void onItemClicked();
    }

    @Override
    public View createNodeView(TreeNode node, TreeHeaderItem value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_project_word, null, false);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        if (isOrg){
            // The drawable goes in the right slot of setCompoundDrawables (left, top, right,
            // bottom); 22 is passed to the helper as given.
            tvTitle.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(context, R.drawable.ic_project_word_upload, 22), null);
            // throttleFirst passes the first click and drops any other within the next 500 ms.
            // Taps at 0, 200 and 600 ms reach the listener at 0 and 600 only.
            RxView.clicks(tvTitle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    mOnItemClickListener.onItemClicked();
                }
            });
        }
        tvTitle.setText(value.getTitle());
        tvCount.setText(value.getCount());
        // A count of "0" hides the arrow but keeps its space; any other count, including null,
        // shows it.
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
