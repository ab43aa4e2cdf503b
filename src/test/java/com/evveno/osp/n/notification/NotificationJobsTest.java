/*
 * Drives the notifications tab, the notification detail screen and the push-opened flow through
 * the ShellJobs harness, after logging in as org001. Each test reaches a screen by tapping or by a
 * broadcast, then waits with app.until for the expected text or top activity. Where reading state
 * matters, it checks the server's unread count through unread(). opened() fakes the push library's
 * opened-notification broadcast, so the third test opens screens without any tapping.
 */
package com.evveno.osp.n.notification;

import android.content.Intent;

import com.evveno.osp.n.ShellJobs;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.main.OrgMainActivity;
import com.evveno.osp.n.testing.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * O1–O3: the notifications tab (filter, mark all read), one notification, and the push service's
 * broadcasts opening them.
 */
public class NotificationJobsTest extends ShellJobs {

    private String unread() {
        // Asks the server for the logged-in user's apply info, keyed by the uuid kept in prefs,
        // and blocks for the first answer, so the count reflects server state rather than what the
        // screen shows.
        return HttpUtil.getInstance().getApplyInfo(Backend.prefs().getStringParam("uuid")).blockingFirst().getNoReadNoticeNum();
    }

    /** The push service's broadcast that the user opened a notification with these extras. */
    private static void opened(JSONObject extras) throws Exception {
        // The broadcast is scoped to the app's package, and its extras are nested: the push extra
        // is JSON whose extrasparam field holds the given extras as a string, while the title and
        // alert travel as separate extras.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("extrasparam", extras.toString()).toString())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "系统消息")
                .putExtra("cn.jpush.android.ALERT", "今晚升级");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Test
    public void listFiltersByReadStateAndMarksAllRead() throws Exception {
        home("org001", "org001pw");
        app.step("tap:通知");
        app.until(() -> shown("新项目上线"));
        app.step("tap:筛选");
        app.step("tap:未读");
        // Waiting on both conditions proves the unread filter hid the read item, not just that the
        // unread one finished loading.
        app.until(() -> shown("工单派发") && !shown("新项目上线"));

        app.step("tap:全部已读");
        app.step("wait");
        assertTrue(ShadowToast.showedToast("全部已读"));
        assertEquals("0", unread());
    }

    @Test
    public void notificationOpensAndIsReadOrWasDeleted() throws Exception {
        home("org001", "org001pw");
        app.step("tap:通知");
        app.until(() -> shown("工单派发"));
        app.step("tap:工单派发");
        app.until(() -> onTop(NotificationDetailActivity.class) && "工单GD20260001已分配给您，请及时处理。".equals(text("tv_notification_content")));
        // The count is read only after the detail is on top, so it shows the server's state once
        // this notification has been opened.
        assertEquals("1", unread());

        Intent gone = intent(NotificationDetailActivity.class).putExtra("id", "n-deleted");
        app.start(gone);
        app.until(() -> shown("该通知已被删除"));
    }

    @Test
    public void openedPushShowsTheNotificationOrMessage() throws Exception {
        Backend.loginAs("org001", "org001pw");
        // The user is only logged in and no screen is open, so the broadcast alone must bring up
        // the detail for id n1.
        opened(new JSONObject().put("id", "n1"));
        app.until(() -> onTop(NotificationDetailActivity.class) && "系统维护通知".equals(text("tv_notification_title")));
        // Opened from a push, back goes to the user's home.
        app.step("back");
        app.until(() -> onTop(OrgMainActivity.class));

        opened(new JSONObject().put("type", "msg").put("url", "https://example.org/notice").put("urlName", "查看详情")
                .put("sendDate", "2026-12-01"));
        app.until(() -> onTop(NotificationPushDetailActivity.class));
        assertEquals("系统消息", text("tv_notification_title"));
        assertEquals("今晚升级", text("tv_notification_content"));
        // The push detail takes its title and body from the broadcast's own extras and appends >>
        // to urlName for the link text.
        assertEquals("查看详情>>", text("tv_url"));
    }
}
