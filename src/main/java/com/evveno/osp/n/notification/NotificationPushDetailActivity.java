package com.evveno.osp.n.notification;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.osp.n.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a push message of type "msg" using only the data carried in the launching intent; nothing
 * is loaded from the server.
 */
public class NotificationPushDetailActivity extends ToolbarActivity{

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
    @BindView(R.id.tv_url)
    TextView mTvUrl;
    /**
     * Kept as a field because the link click listener reads "url" after onCreate returns.
     */
    JSONObject json=null;

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("消息详情");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_push_detail;
    }

    @Override
    protected void doAfterSuperOnCreate() {
        if (getIntent() != null) {
            try {
                // The push extra is a JSON object whose "extrasparam" value is itself a JSON
                // string, so it is parsed twice. A missing "extrasparam" gives "", which fails to
                // parse and leaves the views unfilled.
                json=new JSONObject(getIntent().getStringExtra("cn.jpush.android.EXTRA"));
                json=new JSONObject(json.optString("extrasparam"));
                if(TextUtils.isEmpty(json.optString("url"))){
                    mTvUrl.setVisibility(View.GONE);
                }else{
                    mTvUrl.setVisibility(View.VISIBLE);
                    mTvUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(json.optString("url"));
                            intent.setData(content_url);
                            // Needed because the browser may be started into another task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    }
                // Set even when the link is hidden, so the text only shows if "url" is non-empty.
                mTvUrl.setText(json.optString("urlName")+">>");
                // Title and body come straight from the push intent extras, not from the JSON.
                mTvNotificationTitle.setText(getIntent().getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                mTvNotificationDate.setText(json.optString("sendDate"));
                mTvNotificationContent.setText(getIntent().getStringExtra("cn.jpush.android.ALERT"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
