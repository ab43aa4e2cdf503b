/*
 * Shows one alarm's log text under a toolbar titled in Chinese. The text arrives as a sticky
 * AlarmLogEvent, so it is received even when the event was posted before this screen registered
 * with EventBus. Registration follows the base class's creation step and is undone in onDestroy.
 */
package com.evveno.osp.n.manage.equipmentmonitoring;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.AlarmLogEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报警日志详情：显示报警列表点击时发出的粘性 AlarmLogEvent 中的全部日志，每条一行
 */
public class AlarmLogDetailActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_alarm_log)
    TextView mTvAlarmLog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_alarm_log_detail;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("报警日志");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // Any sticky AlarmLogEvent already posted is delivered as soon as this runs, and its
        // handler writes into mTvAlarmLog, so that view must be bound by this point.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlarmLogEvent event) {
        // Removing the sticky event stops it from being delivered again, whether to another
        // subscriber or to this screen if it is created again.
        EventBus.getDefault().removeStickyEvent(event);
        mTvAlarmLog.setText(event.getLog());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
