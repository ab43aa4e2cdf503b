/*
 * Stores the application instance for static access, then starts Realm and Fresco. A server
 * address saved in the settings replaces the HTTP client's address.
 */
package com.evveno.osp.n;

import android.app.Application;
import android.text.TextUtils;

import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import io.realm.Realm;

/**
 * 应用入口：初始化Realm、Fresco，并让网络请求使用用户设置的服务地址
 */
public class NEApplication extends Application {

    private static NEApplication sInstance;

    public static NEApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        sInstance = this;
        Realm.init(this);
        Fresco.initialize(this);
        String url = PreferenceUtils.getInstance(this, "osp.settings").getStringParam("USER_URL", "");
        // A missing or empty saved address leaves HttpUtil on its own address.
        if (!TextUtils.isEmpty(url)) {
            HttpUtil.reCreate(url);
        }
    }
}
