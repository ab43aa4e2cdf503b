package com.evveno.osp.n.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.evveno.lib.utils.AppUtils;
import com.evveno.osp.n.login.entities.UnReadCountBadgeEvent;
import com.evveno.osp.n.login.entities.UnReadCountEvent;
import com.evveno.osp.n.main.event.NotificationRefreshEvent;
import com.evveno.osp.n.notification.entities.RegistrationId;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Routes push SDK broadcasts into EventBus events and screens. The "extrasparam" field decides
 * between a "msg" type message and a list notification.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Timber.d("[NotificationReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            if (bundle != null) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Timber.d("[NotificationReceiver] 接收Registration Id : " + regId);
                // Sticky so a subscriber that registers later still receives the registration id.
                EventBus.getDefault().postSticky(new RegistrationId(regId));
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Timber.d("[NotificationReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Plain, non-sticky String event; it is lost if no subscriber is registered at this
            // moment.
            EventBus.getDefault().post("接收到推送下来的自定义消息: "+bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Timber.d("[NotificationReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Timber.d("[NotificationReceiver] 接收到推送下来的通知的ID: " + notificationId);
            boolean isMsg = false;
            JSONObject json=null;
            try {
                JSONObject outer = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                json=new JSONObject(outer.optString("extrasparam"));
                isMsg=("msg".equals(json.optString("type"))?true:false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only non-"msg" notifications are removed from the tray while the app is in the
            // foreground. The unread counts and the list are updated in-app instead.
            if (AppUtils.isAppForeground(context)&&!isMsg&&json!=null) {
                // 应用在前台时清除这条通知
                NotificationManager nMgr = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                nMgr.cancel(notificationId);
                Timber.d("当前应用在前台运行,清除通知栏消息"+notificationId);
                //发送EventBus 展示未读消息个数
                EventBus.getDefault().postSticky(new UnReadCountEvent(json.optInt("unReadCount")));
                EventBus.getDefault().postSticky(new UnReadCountBadgeEvent(json.optInt("unReadCount")));
                // With readFlag "all", the list screen reloads whether its filter is "all", "Y" or
                // "N".
                EventBus.getDefault().postSticky(new NotificationRefreshEvent("all"));

            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Timber.d("[NotificationReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            boolean isMsg = false;
            JSONObject json=null;
            try {
                JSONObject outer = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                json=new JSONObject(outer.optString("extrasparam"));
                isMsg=("msg".equals(json.optString("type"))?true:false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(isMsg){
                //系统消息
                Intent i = new Intent(context, NotificationPushDetailActivity.class);
                // The whole bundle is forwarded because the detail screen reads the push title,
                // alert and extras from it.
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }else{
                // Without parsed extras there is no id, so nothing is opened.
                if(json!=null) {
                    //通知
                    Intent i = new Intent(context, NotificationDetailActivity.class);
                    i.putExtra("id", json.optString("id"));
                    i.putExtra("isNotification", true);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            }
            //清除所有通知
            JPushInterface.clearAllNotifications(context);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Timber.d("[NotificationReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Timber.tag(TAG).w("[NotificationReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Timber.d("[NotificationReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Timber.i("This message has no Extra data");
                } else {
                    try {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String myKey = String.valueOf(it.next());
                            sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        Timber.e("Get message extra JSON error!");
                    }
                }
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
