/*
 * Shows a paged list of description records for one equipment id. The list comes from
 * "equipment/getEquipmentRecordList.do" and is configured entirely through LoadMoreFragment's
 * hooks: URL, JSON list key, item class, adapter and request parameters. The fragment is
 * registered on EventBus from onCreate to onDestroy. A DeviceDescEvent asking for a refresh
 * reloads the list, and a sticky DeviceDescFlagEvent decides whether the record menu item is
 * offered. That menu item opens DeviceDescRecordActivity for the same equipment id. After a
 * successful save, the activity posts DeviceDescEvent(true), which brings the user back to a
 * refreshed list.
 */
package com.evveno.osp.n.scan.device.desc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.widgets.ExpandTextView;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.bean.DeviceDescFlagEvent;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.scan.entities.DeviceDescEntity;
import com.evveno.osp.n.scan.entities.DeviceDescEvent;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备说明
 */

public class DeviceDescFragment extends LoadMoreFragment<DeviceDescEntity.DataBean> {
    private static final String TAG = "DeviceDesc";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list has no search: getHint and getSearchKey both return null.
        setIosSearchViewGone();
        // Must stay paired with the unregister in onDestroy. Otherwise events posted later would
        // still reach a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceDescEvent event) {
        // Events whose refresh flag is false are ignored.
        if (event.isRefresh()) {
            onRefresh();
        }

    }

    /**
     * Because the event is sticky, a flag posted before this fragment registered is still
     * delivered on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceDescFlagEvent event) {
        // Removing the sticky event stops a later registration, such as a new instance of this
        // fragment, from replaying an old flag.
        EventBus.getDefault().removeStickyEvent(event);
        // Only the exact string "Y" enables the menu. Any other flag, including null or "y", hides
        // it.
        if ("Y".equals(event.getFlag())) {
            setHasOptionsMenu(true);
            // invalidateOptionsMenu makes the activity rebuild its menu, so onCreateOptionsMenu
            // runs again with the new setting.
            getActivity().invalidateOptionsMenu();
        } else {
            setHasOptionsMenu(false);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        // Every list request carries the equipmentId that DeviceDescActivity put into this
        // fragment's arguments.
        addParams("equipmentId", getArguments().getString("equipmentId"));

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<DeviceDescEntity.DataBean> getAdapter() {
        return new DemographicAdapter(getContext());
    }

    @Override
    protected Class<DeviceDescEntity.DataBean> getGenericClass() {
        return DeviceDescEntity.DataBean.class;
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_device_desc;
    }

    @Override
    protected String getListJsonKey() {
        // The records are read from the "data" array of the response and parsed as DataBean items.
        return "data";
    }

    @Override
    protected String getSearchKey() {
        return null;
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "equipment/getEquipmentRecordList.do";
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_record, menu);
        // throttleFirst keeps only the first click in each 500 ms window. A quick double tap
        // therefore opens one record screen, not two.
        RxMenuItem.clicks(menu.findItem(R.id.action_record))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The keyboard is closed only while the fragment still has a view to close
                        // it from.
                        if (getView() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        Intent intent = new Intent(getContext(), DeviceDescRecordActivity.class);
                        intent.putExtra("equipmentId", getArguments().getString("equipmentId"));
                        ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
                    }
                });
    }

    /**
     * Shows one record: recorder, time and a remark that collapses to two lines and can be
     * expanded with the arrow.
     */
    private class DemographicViewHolder extends BaseViewHolder<DeviceDescEntity.DataBean> {
        private ExpandTextView mTvRemark;
        private TextView mTvTime;
        private TextView mTvRecorder;
        private ImageView mIvRightArrow;


        DemographicViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_device_desc_layout);
            mTvRemark = (ExpandTextView) $(R.id.tv_remark);
            mTvTime = (TextView) $(R.id.tv_time);
            mTvRecorder = (TextView) $(R.id.tv_recorder);
            mIvRightArrow = (ImageView) $(R.id.iv_right_arrow);
            // Remarks start collapsed at two lines and end in an ellipsis. The arrow in setData
            // decides whether expanding is offered.
            mTvRemark.setTextColor(Color.parseColor("#FF878787"));
            mTvRemark.setTextSize(14);
            mTvRemark.setTextMaxLine(2);
            mTvRemark.setEllipsize(TextUtils.TruncateAt.END);

            mIvRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the remark, and the icon then follows the new state: up
                    // when expanded, down when collapsed.
                    mTvRemark.switchs();
                    if (mTvRemark.isExpand()) {
                        mIvRightArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow));
                    } else {
                        mIvRightArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow));
                    }
                }
            });

        }

        @Override
        public void setData(DeviceDescEntity.DataBean data) {
            mTvRecorder.setText(data.getRecord());
            // The date is parsed as epoch milliseconds; 0 would show the start of 1970 in the
            // device's time zone. A null or non-numeric date makes Long.parseLong throw
            // NumberFormatException.
            mTvTime.setText(TimeUtils.millis2String(Long.parseLong(data.getDate()), "yyyy-MM-dd HH:mm"));
            mTvRemark.setText(data.getContent());
            // The line count is only known after the text has been laid out, so the check runs in
            // a posted task. For example, a remark wrapping to 3 lines gives 3 > 2, and a down
            // arrow is shown. A remark of 2 lines hides the arrow.
            mTvRemark.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvRemark.getExpandLine() > 2) {
                        mIvRightArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow));
                        mIvRightArrow.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the arrow's space, so rows with and
                        // without an arrow line up.
                        mIvRightArrow.setVisibility(View.INVISIBLE);
                    }
                }
            });

        }
    }


    /**
     * Has a single view type, so every row is built as a DemographicViewHolder.
     */
    private class DemographicAdapter extends RecyclerArrayAdapter<DeviceDescEntity.DataBean> {

        DemographicAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new DemographicViewHolder(parent);
        }

    }
}
