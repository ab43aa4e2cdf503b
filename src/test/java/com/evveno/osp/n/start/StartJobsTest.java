/*
 * Robolectric tests that drive the app through the `app` harness from ShellJobs, with its launch,
 * start, restart, step, until and close calls, and through Backend helpers for login and the
 * "osp.settings" preferences. They cover auto-login at a restart, the cached start picture,
 * start-up re-queueing of interrupted uploads, and the welcome picture before the home screen.
 * They also cover login checks, the hidden server address row, the update offer and the
 * first-start guide. The tests share state that the app also reads: Realm rows for the start and
 * welcome pictures, the Room photo table and the saved preferences, so each test sets the part it
 * needs before launching.
 */
package com.evveno.osp.n.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.ShellJobs;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.guide.GuideActivity;
import com.evveno.osp.n.login.LoginActivity;
import com.evveno.osp.n.main.ManagerMainActivity;
import com.evveno.osp.n.main.OrgMainActivity;
import com.evveno.osp.n.splash.SplashActivity;
import com.evveno.osp.n.splash.entities.SplashDataEntity;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.welcome.entities.WelcomeDataEntity;
import com.galsaro.library.update.app.UpdateDialogActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.realm.Realm;

import static com.evveno.osp.n.common.photo.PhotoTesting.onIo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S1–S7: the start from the launcher (auto-login, start-up picture, welcome picture), the login
 * screen with its hidden server address, the update offer and the guide of a first start.
 */
public class StartJobsTest extends ShellJobs {

    /**
     * Types both fields and taps login. The reply arrives later, so callers follow this with
     * app.step("wait") or app.until before they check anything.
     */
    private void login(String user, String password) throws Exception {
        app.step("type:tv_user_id=" + user);
        app.step("type:tv_password=" + password);
        app.step("tap:btn_login");
    }

    /**
     * Returns on the first loop pass, so only the first stored SplashDataEntity counts; with no
     * row stored the answer is false.
     */
    private static boolean splashDownloaded() {
        for (SplashDataEntity splash : Realm.getDefaultInstance().where(SplashDataEntity.class).findAll()) {
            return splash.isDownload();
        }
        return false;
    }

    /**
     * Same as splashDownloaded, for the first stored WelcomeDataEntity.
     */
    private static boolean welcomeDownloaded() {
        for (WelcomeDataEntity welcome : Realm.getDefaultInstance().where(WelcomeDataEntity.class).findAll()) {
            return welcome.isDownload();
        }
        return false;
    }

    @Test
    public void savedLoginStartsTheHomeAtTheSavedAddress() throws Exception {
        // Stores the login reply, name and password as the login screen would, so the restart
        // below can log in without the login screen.
        Backend.loginAs("school001", "school001pw");
        // The app starts again: the api is built anew, from the address the user chose.
        app.step("restart");
        app.until(() -> onTop(ManagerMainActivity.class));

        // A saved password the server no longer takes leads to the login screen.
        Backend.prefs().saveParam("password", "changed-pw");
        // The saved password no longer matches, so the auto-login at this start is refused.
        app.step("restart");
        app.until(() -> onTop(LoginActivity.class));
    }

    @Test
    public void cachedStartPictureIsShownThenTheStartGoesOn() throws Exception {
        app.launch();
        // Waiting for the download flag as well as the login screen matters: closing earlier could
        // leave no cached picture for the second launch.
        app.until(() -> onTop(LoginActivity.class) && splashDownloaded());
        app.close();

        app.launch();
        // With the picture cached, the second launch shows SplashActivity first, and it then moves
        // on to login by itself.
        app.until(() -> onTop(SplashActivity.class));
        app.until(() -> onTop(LoginActivity.class));
    }

    @Test
    public void startRequeuesOnlyTheUploadsItInterrupted() throws Exception {
        // Clears the photo table first so only these four rows decide the outcome. Their states
        // are image 1, image 3, video 0 and video 3.
        onIo(() -> {
            AppDatabase.getInstance().photoDao().deleteAll();
            AppDatabase.getInstance().photoDao().insertAll(photo("img-uploading", "IMG", 1),
                    photo("img-done", "IMG", 3), photo("video-queued", "VIDEO", 0), photo("video-done", "VIDEO", 3));
            return null;
        });
        app.launch();
        app.until(() -> onTop(LoginActivity.class));
        // The interrupted image goes from 1 back to 0, and rows at state 3 stay as they are; only
        // the video at 0 moves, to 5.
        assertEquals(0, resState("img-uploading"));
        assertEquals(3, resState("img-done"));
        // a video goes back to before its compression
        assertEquals(5, resState("video-queued"));
        assertEquals(3, resState("video-done"));
    }

    /**
     * Builds one photo row of type "signin" with the given id, media type and upload state.
     */
    private static AttachmentListBean photo(String resId, String resType, int resState) {
        AttachmentListBean photo = new AttachmentListBean();
        photo.setResId(resId);
        photo.setResType(resType);
        photo.setResState(resState);
        photo.setType("signin");
        return photo;
    }

    /**
     * Reads a row back by its id; a missing row would fail here when getResState is called on the
     * result.
     */
    private static int resState(String resId) throws Exception {
        return onIo(() -> AppDatabase.getInstance().photoDao().getDataByResId(resId).getResState());
    }

    @Test
    public void welcomePictureOpensBeforeTheHomeOnceDownloaded() throws Exception {
        // Repeats for two accounts, so both kinds of home screen are checked.
        for (String user : new String[]{"school001", "org001"}) {
            // Only the class of the home screen reached after login is kept; the restart below
            // must reopen that same class.
            Class<? extends Activity> cls = home(user, user + "pw").getClass();
            // Waits until the welcome picture is stored before closing, so the next start has a
            // picture to show.
            app.until(() -> welcomeDownloaded());
            app.close();

            // Only the welcome screen opens the home with isFromWelcome, after its countdown.
            app.start(intent(cls));
            // Reaching the home class is not enough: the intent must carry isFromWelcome true,
            // which shows it came through the welcome screen.
            app.until(() -> cls.isInstance(app.top()) && app.top().getIntent().getBooleanExtra("isFromWelcome", false));
            app.close();
        }
    }

    @Test
    public void loginNeedsSixCharactersAndTheRightPassword() throws Exception {
        app.start(intent(LoginActivity.class));
        app.step("type:tv_user_id=org001");
        app.step("type:tv_password=org01");
        // "org01" has five characters, one short of six, so the button stays disabled.
        assertFalse(app.find("btn_login").isEnabled());

        login("org001", "wrong-pw");
        app.step("wait");
        // A wrong password gives the error toast and leaves the login screen on top.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(onTop(LoginActivity.class));

        login("org001", "org001pw");
        app.until(() -> onTop(OrgMainActivity.class));
        // After a successful login the password is saved exactly as typed.
        assertEquals("org001pw", Backend.prefs().getStringParam("password"));
    }

    @Test
    public void fiveTapsShowTheServerAddressTheLoginUses() throws Exception {
        // With no saved address, the revealed row falls back to the default address that is
        // checked below.
        Backend.prefs().saveParam("USER_URL", "");
        app.start(intent(LoginActivity.class));
        // Five taps in a row show the address row; four, then one more a while later, do not.
        app.step("tap:iv_login_user_icon*4");
        app.step("tap:iv_login_user_icon");
        assertFalse(shown("et_url"));
        app.step("tap:iv_login_user_icon*5");
        assertEquals("https://mobile.school.example/", text("et_url"));

        // Clearing the address and logging in keeps the shown address: it is what USER_URL holds
        // afterwards, as the toast says.
        app.step("type:et_url=");
        login("org001", "org001pw");
        app.step("wait");
        assertTrue(ShadowToast.showedToast("服务地址为空，保持原地址"));
        assertEquals("https://mobile.school.example/", Backend.prefs().getStringParam("USER_URL"));

        app.step("type:et_url=" + url.substring(0, url.length() - 1));
        login("org001", "org001pw");
        app.until(() -> onTop(OrgMainActivity.class));
        assertEquals(url, Backend.prefs().getStringParam("USER_URL"));
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        // Copies the backend data with figures.version.versionCode set to 2 into a temp file. It
        // then restarts the server on that file, and clears the property in finally so later
        // starts read the default data.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/backend/data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("figures").getAsJsonObject("version").addProperty("versionCode", 2);
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", file.getPath());
        try {
            url = Backend.start();
        } finally {
            System.clearProperty("backend.data");
        }
        app.start(intent(LoginActivity.class));
        login("org001", "org001pw");
        app.until(() -> onTop(UpdateDialogActivity.class));
        Intent update = app.top().getIntent();
        // The update screen gets the APK path under the server address and the file name it saves
        // to.
        assertEquals(url + "images/osp-n.apk", update.getStringExtra("ARG_URL"));
        assertEquals("1.0.apk", update.getStringExtra("ARG_FILE_NAME"));
        // downloaded, the APK goes to the phone's installer: no settings detour, no "cannot open"
        app.step("tap:立即更新");
        app.step("tap:确定");
        // The install button appearing means the download finished, so the two checks below see
        // the state after it.
        app.until(() -> shown("立即安装"));
        assertFalse(shown("安装更新需要允许本应用安装未知应用，是否前往设置开启？"));
        assertFalse(ShadowToast.showedToast("没有可以安装该文件的应用"));
    }

    @Test
    public void guideShowsOnTheFirstStartOnly() throws Exception {
        // Setting "shown" to false in "osp.guide" makes this launch open the guide.
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication(), "osp.guide").saveParam("shown", false);
        Activity guide = app.launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_indicator);
        // The guide has three pages; the test jumps to the last one (index 2) without animation
        // before tapping the enter button.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        app.settle(10);
        app.step("tap:btn_enter");
        // The guide finishes with RESULT_OK, and the start then goes on to login.
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        app.until(() -> onTop(LoginActivity.class));

        app.step("restart");
        // At the second start the guide is not shown again.
        assertFalse(onTop(GuideActivity.class));
        app.until(() -> onTop(LoginActivity.class));
    }
}
