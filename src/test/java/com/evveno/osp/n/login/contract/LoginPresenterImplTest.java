/*
 * Drives LoginPresenterImpl against Backend, which is started before and stopped after each test.
 * The test class is itself the LoginContract.View, so the presenter's callbacks land in two
 * fields. login clears those fields, starts a login and pumps Backend until one of them is set, so
 * each assertion reads the reply to the call just made. The second test plants a uuid the server
 * does not know and checks that a profile request still succeeds and leaves a new uuid behind.
 */
package com.evveno.osp.n.login.contract;

import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.login.entities.MenuEntity;
import com.evveno.osp.n.profile.entities.ProfileEntity;
import com.evveno.osp.n.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The login (S4) against the stand-in server, and the silent re-login of TokenInterceptor when the
 * server no longer knows the session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterImplTest implements LoginContract.View {
    /**
     * Set only by loginSuccess; it stays null until the current login succeeds.
     */
    private MenuEntity mSuccess;
    /**
     * Set by loginFailed with the server's message, or by reLogin and checkFailed with fixed
     * markers, so those outcomes also read as failures.
     */
    private String mFailure;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Both fields are reset first because one test logs in several times; without the reset, the
     * wait would end at once on the previous result.
     */
    private void login(String user, String password) throws Exception {
        mSuccess = null;
        mFailure = null;
        new LoginPresenterImpl(this).getAndroidNewVersion("ANDROID", user, password, 0);
        Backend.idleUntil(() -> mSuccess != null || mFailure != null);
    }

    @Test
    public void loginChecksPasswordAndMenus() throws Exception {
        login("org001", "org001pw");
        assertEquals("ORG", mSuccess.getUserType());
        assertTrue(mSuccess.getMenuList().size() > 0);

        // The same account with a wrong password must end in loginFailed with the server's
        // message.
        login("org001", "wrong-pw");
        assertEquals("用户名或密码错误", mFailure);

        // A valid account that has no menus is still reported through loginFailed.
        login("guest001", "guest001pw");
        assertEquals("无菜单使用权限,请联系管理员!", mFailure);
    }

    @Test
    public void expiredSessionLogsInAgainAndRetries() throws Exception {
        // Logs in so the preferences hold credentials, then overwrites uuid with one the server
        // rejects. The reply code must still be 0000 and the stored uuid must differ, which shows
        // that a fresh login ran and the request was retried.
        Backend.loginAs("org001", "org001pw");
        Backend.prefs().saveParam("uuid", "expired");
        ProfileEntity profile = HttpUtil.getInstance().getUserInfo("expired").blockingFirst();
        assertEquals("0000", profile.getCode());
        assertNotEquals("expired", Backend.prefs().getStringParam("uuid"));
    }

    @Override
    public void reLogin(String downloadUrl, String updateMessage, String versionName) {
        mFailure = "update";
    }

    @Override
    public void checkFailed() {
        mFailure = "check failed";
    }

    @Override
    public void loginSuccess(MenuEntity menuEntity) {
        mSuccess = menuEntity;
    }

    @Override
    public void loginFailed(String message) {
        mFailure = message;
    }
}
