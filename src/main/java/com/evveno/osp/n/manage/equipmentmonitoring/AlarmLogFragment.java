/*
 * Shows a paged list of device alarm log rows, loaded from a fixed endpoint through the
 * LoadMoreFragment base and filtered by a deviceType request parameter. That parameter starts from
 * the fragment's "equipmentType" argument. It is replaced whenever an EquipmentTypeEvent arrives
 * on the EventBus while the fragment is started, which also triggers a refresh. Tapping a row
 * posts that row's logs as a sticky AlarmLogEvent and then opens AlarmLogDetailActivity. Each row
 * shows name, area, formatted time, the first comma-separated log entry and a coloured severity
 * label.
 */
package com.evveno.osp.n.manage.equipmentmonitoring;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.lib.utils.TimeUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.AlarmLogEntity;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.AlarmLogEvent;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.EquipmentTypeEvent;
import com.evveno.osp.n.manage.equipmentmonitoring.view.AlarmLogTextView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlarmLogFragment extends LoadMoreFragment<AlarmLogEntity.DataBean> {

    private static final String TAG = "AlarmLogFragment";

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        // getArguments() is null when the fragment was created without arguments. In that case,
        // and also when the key is absent, the filter falls back to "0".
        addParams("deviceType", getArguments() == null ? "0" : getArguments().getString("equipmentType", "0"));
        setIosSearchViewGone();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so type events posted while the fragment
        // is stopped are not delivered to it. Each register call is matched by the unregister in
        // onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(EquipmentTypeEvent event) {
        // Overwrites the deviceType value set during init before calling the base refresh, so the
        // reload uses the newly chosen type.
        addParams("deviceType", event.getType());
        onRefresh();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void onItemClick(AlarmLogEntity.DataBean dataBean, int i) {
        // The event is posted as sticky because the detail activity does not exist yet when it is
        // posted. A sticky event stays held by EventBus, so the activity can still receive it once
        // it subscribes.
        EventBus.getDefault().postSticky(new AlarmLogEvent(dataBean.getLogs()));
        startActivity(new Intent(getContext(), AlarmLogDetailActivity.class));
    }

    @Override
    protected RecyclerArrayAdapter<AlarmLogEntity.DataBean> getAdapter() {
        return new AlarmLogAdapter(getContext());
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    protected String getUrl() {
        return "eqpmonitor/warninglog.do";
    }

    @Override
    protected Class<AlarmLogEntity.DataBean> getGenericClass() {
        return AlarmLogEntity.DataBean.class;
    }

    @Override
    protected String getListJsonKey() {
        return "data";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    private class AlarmLogAdapter extends RecyclerArrayAdapter<AlarmLogEntity.DataBean> {

        AlarmLogAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlarmLogListViewHolder(parent);
        }
    }

    private class AlarmLogListViewHolder extends BaseViewHolder<AlarmLogEntity.DataBean> {

        private TextView mTvName;
        private TextView mTvArea;
        private TextView mTvTime;
        private TextView mTvLog;
        private AlarmLogTextView mTvLogType;

        public AlarmLogListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_alarm_log_layout);
            mTvName = $(R.id.tv_name);
            mTvArea = $(R.id.tv_area);
            mTvTime = $(R.id.tv_time);
            mTvLog = $(R.id.tv_log);
            mTvLogType = $(R.id.tv_type);
        }

        @Override
        public void setData(AlarmLogEntity.DataBean data) {
            // A null row returns early, so a recycled holder keeps whatever text its views showed
            // before.
            if (data == null) {
                return;
            }
            mTvName.setText(data.getName());
            mTvArea.setText(data.getArea());
            // The conversion is wrapped so that a failing time value only blanks the time view and
            // does not break binding of the row.
            try {
                mTvTime.setText(TimeUtils.millis2String(data.getTime(), "yyyy-MM-dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
                mTvTime.setText(null);
            }
            // Only the text before the first comma is shown. For example, "fan stopped,temp high"
            // displays "fan stopped". Null or empty logs clear the view.
            if (!TextUtils.isEmpty(data.getLogs())) {
                mTvLog.setText(data.getLogs().split(",")[0]);
            } else {
                mTvLog.setText(null);
            }
            // Only an exact "GENERAL" gets the general label in amber. Any other type, including
            // null, gets the severe label in red.
            if ("GENERAL".equals(data.getType())) {
                mTvLogType.setText("一般", Color.parseColor("#f3ab10"));
            } else {
                mTvLogType.setText("严重", Color.parseColor("#f07676"));
            }
        }
    }
}
