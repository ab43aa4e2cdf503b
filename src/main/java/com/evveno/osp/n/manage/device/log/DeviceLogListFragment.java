/*
 * Lists an equipment's change-log entries page by page through the LoadMoreFragment base. The base
 * receives the endpoint, the list key, the row class and an equipmentId parameter taken from the
 * fragment arguments. Each row shows the state, the creator's real name, a formatted creation time
 * and a remark. A remark longer than one line starts collapsed, and an arrow toggles it. The
 * search view is hidden and tapping a row does nothing.
 */
package com.evveno.osp.n.manage.device.log;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.lib.utils.TimeUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.device.entities.LogEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class DeviceLogListFragment extends LoadMoreFragment<LogEntity.LogListBean> {
    private static final String TAG = "DeviceLogList";

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        setIosSearchViewGone();
        // getArguments() is not null-checked here. DeviceLogListActivity always sets a bundle that
        // holds this key.
        addParams("equipmentId", getArguments().getString("equipmentId"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<LogEntity.LogListBean> getAdapter() {
        // Every row uses the single view type built by the nested adapter below.
        return new DemographicDetailAdapter(getContext());
    }

    // 定义适配器
    class DemographicDetailAdapter extends RecyclerArrayAdapter<LogEntity.LogListBean> {

        DemographicDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new DemographicDetailViewHolder(parent);
        }
    }

    /**
     * Viewholder类
     */
    class DemographicDetailViewHolder extends BaseViewHolder<LogEntity.LogListBean> {
        private TextView mTvStatus;
        private TextView mTvDate;
        private TextView mTvRemark;
        private TextView mTvMaintainPeople;
        private ImageView mIvRightArrow;

        DemographicDetailViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_device_log_list_layout);
            mTvStatus = $(R.id.tv_status);
            mTvDate = $(R.id.tv_create_time);
            mTvRemark = $(R.id.tv_remark);
            mTvMaintainPeople = $(R.id.tv_maintain_people);
            mIvRightArrow = $(R.id.iv_right_arrow);

            mIvRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A line count of 1 means the remark is collapsed, since the arrow stays
                    // invisible for one-line remarks. The tap then expands it and shows the up
                    // arrow. Any other count collapses it back and shows the down arrow.
                    if (mTvRemark.getLineCount() == 1) {
                        mTvRemark.setSingleLine(false);
                        mIvRightArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow));
                    } else {
                        mTvRemark.setSingleLine(true);
                        mIvRightArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow));
                    }
                }
            });
        }

        @Override
        public void setData(final LogEntity.LogListBean item) {
            mTvMaintainPeople.setText(item.getRealName());

            // A recycled holder may still be collapsed, so multi-line mode is restored before the
            // new text is set. Without this, the line count measured below would always be 1.
            mTvRemark.setSingleLine(false);
            mTvRemark.setText(item.getRemark());
            // getLineCount is only meaningful after layout, so the check is posted to run once the
            // view has measured the new text. For example, a remark that wraps to three lines
            // collapses to one line ending in an ellipsis and shows the down arrow.
            mTvRemark.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvRemark.getLineCount() > 1) {
                        mTvRemark.setSingleLine(true);
                        mTvRemark.setEllipsize(TextUtils.TruncateAt.END);
                        mIvRightArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow));
                        mIvRightArrow.setVisibility(View.VISIBLE);
                    } else {
                        mTvRemark.setSingleLine(false);
                        // INVISIBLE rather than GONE keeps the arrow's space, so the row keeps the
                        // same layout whether or not the arrow is shown.
                        mIvRightArrow.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // A null or empty state hides the label. Its text is also cleared so a recycled row
            // shows no stale value.
            if (TextUtils.isEmpty(item.getState())) {
                mTvStatus.setVisibility(View.GONE);
                mTvStatus.setText(null);
            } else {
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText(item.getState());
            }
            // createTime must be a decimal string of epoch milliseconds. Long.parseLong throws
            // NumberFormatException on null or non-numeric values.
            mTvDate.setText(TimeUtils.millis2String(Long.parseLong(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    protected Class<LogEntity.LogListBean> getGenericClass() {
        return LogEntity.LogListBean.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected String getUrl() {
        return "equipment/getEquipmentStateLogs.do";
    }

    /**
     * Left empty, so tapping a log row triggers nothing in this class.
     */
    @Override
    protected void onItemClick(LogEntity.LogListBean item, int position) {

    }

    @Override
    protected String getHint() {
        // No hint is supplied because extraInitViewsStyles hides the search view.
        return null;
    }

    @Override
    protected String getListJsonKey() {
        // Key name handed to the base class together with getUrl and getGenericClass.
        return "logList";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }
}
