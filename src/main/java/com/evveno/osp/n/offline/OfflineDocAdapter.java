/*
 * Builds the swipeable rows of the offline document list from one layout and one view type.
 * createViewHolder wraps each inflated row in an ItemTitleViewHolder, which finds its views in
 * mapFromView and fills them from an OfflineDocEntity in setDataToView. getSwipeLayoutResourceId
 * tells the swipe base class which child is the SwipeLayout. That child is the same R.id.swipe
 * that the holder looks up.
 */
package com.evveno.osp.n.offline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evveno.lib.utils.TimeUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerMultiSwipeAdapter;
import com.daimajia.swipe.adapters.RecyclerViewHolder;

import java.util.List;

public class OfflineDocAdapter extends RecyclerMultiSwipeAdapter<OfflineDocEntity> {

    public OfflineDocAdapter(Context context, List<OfflineDocEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_offline_doc_opt_layout;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemTitleViewHolder(view);
    }

    private class ItemTitleViewHolder extends RecyclerViewHolder<OfflineDocEntity> {

        private SwipeLayout swipeLayout;
        private TextView mTvDocName;
        private TextView mTvDocPro;
        private TextView mTvUploader;
        private TextView mTvUploadTime;

        ItemTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void mapFromView(View parentView) {
            // Views are looked up here for each holder and reused for every entity bound to it.
            swipeLayout = (SwipeLayout) parentView.findViewById(R.id.swipe);
            mTvDocName = (TextView) parentView.findViewById(R.id.tv_doc_name);
            mTvDocPro = (TextView) parentView.findViewById(R.id.tv_doc_pro);
            mTvUploader = (TextView) parentView.findViewById(R.id.tv_uploader);
            mTvUploadTime = (TextView) parentView.findViewById(R.id.tv_upload_time);
        }

        @Override
        public void setDataToView(OfflineDocEntity data) {
            mTvDocName.setText(data.getDocumentName());
            mTvDocPro.setText(data.getProjectName());
            mTvUploader.setText(data.getRealName());
            // createTime is read as milliseconds and shown to the minute, date first, following
            // the pattern.
            mTvUploadTime.setText(TimeUtils.millis2String(data.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // Set on each bind, so the buttons lie still under the row while its surface slides
            // away.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public int getItemType(int position) {
        // Always 0, matching the single layout returned by getLayoutId.
        return 0;
    }

}
