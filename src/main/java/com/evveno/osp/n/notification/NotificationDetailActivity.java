/*
 * Shows one notification, fetched by the "id" intent extra together with the stored "uuid"
 * preference. Depending on the response code, it shows either a content panel or a "deleted"
 * panel. On success or deletion it posts sticky EventBus events, including the new unread count,
 * for other screens. When opened with the isNotification extra, both the toolbar and the back key
 * start the main activity chosen by userType before closing. The pending request is cancelled in
 * onDestroy.
 */
package com.evveno.osp.n.notification;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.login.entities.UnReadCountEvent;
import com.evveno.osp.n.main.ManagerMainActivity;
import com.evveno.osp.n.main.OrgMainActivity;
import com.evveno.osp.n.notification.entities.NotificationDetailEntity;
import com.evveno.osp.n.notification.entities.NotificationIdEvent;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知详情界面
 */

public class NotificationDetailActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_notification_title)
    TextView mTvNotificationTitle;
    @BindView(R.id.tv_notification_date)
    TextView mTvNotificationDate;
    @BindView(R.id.tv_notification_content)
    TextView mTvNotificationContent;
    @BindView(R.id.sv_deleted)
    ScrollView mSvDeleted;
    @BindView(R.id.rl_deleted)
    RelativeLayout mRlDeleted;

    /**
     * Kept so that onDestroy can cancel the request. It stays null when getIntent returns null,
     * since no request is made then.
     */
    private BaseObserver<NotificationDetailEntity> mObserver;

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("通知详情");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        if (getIntent() != null) {
            mObserver = new BaseObserver<NotificationDetailEntity>() {
                @Override
                public void onNext(NotificationDetailEntity entity) {
                    // Code "0000": hides the deleted panel, shows the content panel, fills the
                    // title, the content and a date formatted from milliseconds as yyyy/MM/dd,
                    // then posts the events.
                    if ("0000".equals(entity.getCode())) {
                        mRlDeleted.setVisibility(View.GONE);
                        mSvDeleted.setVisibility(View.VISIBLE);
                        mTvNotificationTitle.setText(entity.getData().getTitle());
                        mTvNotificationDate.setText(TimeUtils.millis2String(entity.getData().getDate(), "yyyy/MM/dd"));
                        mTvNotificationContent.setText(entity.getData().getContent());
                        // Sticky posts are kept by EventBus, so subscribers that register later
                        // still receive the latest entity and unread count.
                        EventBus.getDefault().postSticky(entity);
                        //更新消息的未读数量
                        EventBus.getDefault().postSticky(new UnReadCountEvent(entity.getUnReadCount()));
                    } else if ("1801".equals(entity.getCode())) {
                        //通知已删除
                        mSvDeleted.setVisibility(View.GONE);
                        // Code "1801": shows the deleted panel and posts the requested id so that
                        // listeners can react to the deleted notification.
                        mRlDeleted.setVisibility(View.VISIBLE);
                        EventBus.getDefault().postSticky(new NotificationIdEvent(getIntent().getStringExtra("id")));
                        //更新消息的未读数量
                        EventBus.getDefault().postSticky(new UnReadCountEvent(entity.getUnReadCount()));

                    } else {
                        // Any other code hides both panels and shows a failure toast.
                        mRlDeleted.setVisibility(View.GONE);
                        mSvDeleted.setVisibility(View.GONE);
                        ToastUtil.show(NotificationDetailActivity.this, "操作失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Shows the text from ErrorHelper in a toast, using the application instance
                    // as context. Both panels keep whatever visibility the layout gave them.
                    ToastUtil.show(NEApplication.getInstance(), ErrorHelper.getMessage(e));
                }
            };
            // The request needs the "uuid" preference and the "id" extra. getStringExtra returns
            // null when the extra is absent.
            RxRequest.request(HttpUtil.getInstance().getNotificationById(mPreferenceUtils.getStringParam("uuid"), getIntent().getStringExtra("id")), mObserver);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request before the base class tears the activity down.
        if (mObserver != null) {
            mObserver.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When opened with isNotification, any menu item, not only home, starts the main activity
        // for the user type ("ORG" gives OrgMainActivity, otherwise ManagerMainActivity) and then
        // closes this screen.
        if (getIntent() != null && getIntent().getBooleanExtra("isNotification", false)) {
            startActivity(new Intent(this, "ORG".equals(mPreferenceUtils.getStringParam("userType")) ? OrgMainActivity.class : ManagerMainActivity.class));
            onBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same redirect applies to the back key. Other keys, or launches without the extra,
        // use default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent() != null && getIntent().getBooleanExtra("isNotification", false)) {
            startActivity(new Intent(this, "ORG".equals(mPreferenceUtils.getStringParam("userType")) ? OrgMainActivity.class : ManagerMainActivity.class));
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_notification_detail;
    }
}
