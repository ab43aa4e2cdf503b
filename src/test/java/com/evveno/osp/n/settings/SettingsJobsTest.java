/*
 * Exercises the settings screen through the ShellJobs harness. Its app driver takes text steps
 * such as tap:label or type:id=value and polls a condition with until; app, intent, shown, onTop,
 * text, home and url are not declared here, so they come from ShellJobs. Most tests log in through
 * settings() and start SettingsActivity. They then check toasts, shown text, the top activity, the
 * image pipeline or stored preferences. Some also ask the server directly to confirm an effect.
 */
package com.evveno.osp.n.settings;

import android.graphics.Bitmap;
import android.net.Uri;

import com.evveno.lib.utils.EncryptUtils;
import com.evveno.osp.n.ShellJobs;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.login.LoginActivity;
import com.evveno.osp.n.settings.license.LicenseDetailActivity;
import com.evveno.osp.n.settings.pwd.ChangePwdActivity;
import com.evveno.osp.n.testing.Backend;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G1–G6: the settings screen as the Mine tab opens it: update check, image cache, password,
 * about, licences and logout.
 */
public class SettingsJobsTest extends ShellJobs {

    /**
     * Follows the user + "pw" password pattern of the test accounts, so org001 logs in with
     * org001pw.
     */
    private void settings(String user) throws Exception {
        Backend.loginAs(user, user + "pw");
        app.start(intent(SettingsActivity.class));
    }

    @Test
    public void updateCheckSaysCurrentOrFailed() throws Exception {
        settings("org001");
        // With the backend up, the check reports the current version in a dialog, which the 确定 tap
        // then dismisses.
        app.step("tap:检查更新");
        app.until(() -> shown("当前已是最新版本"));
        app.step("tap:确定");

        // With the backend stopped the same tap must end in the failure toast instead of a dialog.
        Backend.stop();
        app.step("tap:检查更新");
        app.until(() -> ShadowToast.showedToast("版本检测失败"));
    }

    @Test
    public void clearCacheEmptiesTheImageCache() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(picture);
        Fresco.getImagePipeline().fetch(RuntimeEnvironment.getApplication(), ImageRequest.fromUri(uri));
        // The 4x4 PNG must already sit in Fresco's bitmap memory cache before the screen opens, so
        // the final check cannot pass merely because nothing was cached.
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));

        settings("org001");
        app.step("tap:清除缓存");
        app.step("tap:确定");
        assertTrue(ShadowToast.showedToast("正在清理缓存…"));
        // By the time the confirm step returns, the cleaning toast has shown and the bitmap is
        // gone from the memory cache.
        assertFalse(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
    }

    /**
     * Types the three password fields by view id, saves and waits; callers read the outcome from
     * the latest toast.
     */
    private void changePassword(String current, String fresh, String again) throws Exception {
        app.step("type:et_current_pwd=" + current);
        app.step("type:et_new_pwd=" + fresh);
        app.step("type:et_sure_pwd=" + again);
        app.step("tap:action_save");
        app.step("wait");
    }

    @Test
    public void passwordChangesOnlyWithTheCurrentOneAndTwoSameNewOnes() throws Exception {
        settings("org001");
        app.step("tap:修改密码");
        assertTrue(onTop(ChangePwdActivity.class));
        // The attempts run in this order because the third one changes the password, after which
        // org001pw is no longer the current one.
        changePassword("org001pw", "newpass1", "newpass2");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        changePassword("badpass1", "newpass1", "newpass1");
        assertEquals("密码错误,请再次输入", ShadowToast.getTextOfLatestToast());
        changePassword("org001pw", "newpass1", "newpass1");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(onTop(SettingsActivity.class));
        // A direct login with the lowercase MD5 of the new password must return 0000, so the
        // change reached the server.
        assertEquals("0000", HttpUtil.getInstance().login("org001",
                EncryptUtils.encryptMD5ToString("newpass1").toLowerCase()).blockingFirst().getCode());
    }

    @Test
    public void aboutShowsTheServersPageExceptToManagers() throws Exception {
        settings("org001");
        app.step("tap:关于");
        app.until(() -> shown("教育装备服务平台"));

        // The first session's screens are closed before logging in as the second user.
        app.close();
        settings("school001");
        app.step("tap:关于");
        // school001 gets different content from org001: text containing both 1.0.0 and OSP.
        app.until(() -> shown("1.0.0") && shown("OSP"));
    }

    @Test
    public void licencesOpenTheirText() throws Exception {
        settings("org001");
        app.step("tap:开源许可");
        app.step("tap:RxJava");
        assertTrue(onTop(LicenseDetailActivity.class));
        // The detail screen takes the picked licence's name as its title and shows that licence's
        // text.
        assertEquals("RxJava", text("toolbar_title"));
        assertTrue(text("tv_license").contains("Apache License"));
    }

    @Test
    public void logoutForgetsTheUserButNotTheAddress() throws Exception {
        // Logout is reached from the home screen's Mine tab; afterwards the uuid preference is
        // empty while USER_URL still equals the harness url.
        home("org001", "org001pw");
        app.step("tap:我的");
        app.step("tap:设置");
        app.step("tap:退出登录");
        app.step("tap:确定");
        app.until(() -> onTop(LoginActivity.class));
        assertEquals("", Backend.prefs().getStringParam("uuid"));
        assertEquals(url, Backend.prefs().getStringParam("USER_URL"));
    }
}
