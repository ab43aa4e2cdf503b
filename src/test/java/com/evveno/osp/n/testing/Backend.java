package com.evveno.osp.n.testing;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.evveno.lib.utils.EncryptUtils;
import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.login.entities.MenuEntity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import backend.StandInServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test glue: runs the backend stand-in in-process and points the app at it as the login screen's
 * server address does (USER_URL + HttpUtil.reCreate); logs in through the app's own login call.
 */
public final class Backend {
    private static StandInServer sServer;

    private Backend() {
    }

    /**
     * Starts the stand-in with a fresh copy of its data; returns the server address. Every test
     * calls it first, so it also drops the static state an earlier test of the run left behind.
     */
    public static String start() throws Exception {
        stop();
        // ButterKnife re-arms its click debouncing with a posted runnable; a test that ended before
        // it ran would leave every later @OnClick of the run ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        EventBus.getDefault().removeAllStickyEvents();
        // FileProvider keeps the roots it resolved in a static cache, and each test has its own
        // folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        sServer = StandInServer.start(0);
        String url = "http://127.0.0.1:" + sServer.port() + "/";
        prefs().saveParam("USER_URL", url);
        HttpUtil.reCreate(url);
        return url;
    }

    public static void stop() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    /** Logs in as the user and stores the reply as the login screen does (MenuEntity.parse). */
    public static MenuEntity loginAs(String userName, String password) {
        MenuEntity entity = HttpUtil.getInstance()
                .login(userName, EncryptUtils.encryptMD5ToString(password).toLowerCase())
                .blockingFirst();
        MenuEntity.parse(entity, prefs());
        prefs().saveParam("name", userName);
        prefs().saveParam("password", password);
        return entity;
    }

    public static PreferenceUtils prefs() {
        return PreferenceUtils.getInstance(NEApplication.getInstance(), "osp.settings");
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on it), or fails after
     * a minute: a loaded machine has held a reply back for more than 10 s.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 60 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
