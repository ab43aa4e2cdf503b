/*
 * Shows one history record. Once created, the screen registers with the default EventBus and
 * receives a sticky HistoryLogEvent. It then removes that event and puts the event's log text into
 * a text view. Unregistering in onDestroy stops delivery to an activity that is gone.
 */
package com.evveno.osp.n.manage.project.classroom.history;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.entities.HistoryLogEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 场所历史记录详情：显示HistoryLogListFragment以粘性事件传来的记录内容
 */
public class HistoryLogDetailActivity extends ToolbarActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_history_log)
    TextView mTvHistoryLog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_history_log_detail;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("记录详情");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(HistoryLogEvent event) {
        // Removing the sticky event stops a later registration from showing this record again.
        EventBus.getDefault().removeStickyEvent(event);
        mTvHistoryLog.setText(event.getLog());
    }
}
