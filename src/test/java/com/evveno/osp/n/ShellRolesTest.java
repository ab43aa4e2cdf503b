/*
 * Drives the app from its launcher as each of three users: log in, wait for that role's home, tap
 * through its menu by visible label, and check which activity ends up on top. Every test starts
 * with login, so the base class's set-up (server started, guide marked seen, stored splash and
 * welcome data deleted) is all that runs before it. Only the last activity is asserted; the
 * earlier waits fail the test if a home never appears.
 */
package com.evveno.osp.n;

import android.support.v4.app.FragmentActivity;

import com.evveno.osp.n.areamanager.HomeAreaManagerFragment;
import com.evveno.osp.n.login.LoginActivity;
import com.evveno.osp.n.main.HomeSchoolManagerFragment;
import com.evveno.osp.n.main.ManagerMainActivity;
import com.evveno.osp.n.main.OrgMainActivity;
import com.evveno.osp.n.manage.project.ProjectManagerActivity;
import com.evveno.osp.n.manage.resource.AreaResourceActivity;
import com.evveno.osp.n.manage.test.ExperimentManagerActivity;
import com.evveno.osp.n.testing.Backend;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Each role from the launcher, as on a fresh install: the login screen, the server address shown
 * by five taps, the home of the role, and a module from its menu grid.
 */
public class ShellRolesTest extends ShellJobs {

    /**
     * USER_URL is set to the empty string before launch, as on a fresh install, and the address
     * field is then filled with the url the base class got from Backend.start. Passwords follow
     * the user id plus "pw", so "org001" logs in with "org001pw".
     */
    private void login(String user) throws Exception {
        Backend.prefs().saveParam("USER_URL", "");
        app.launch();
        // The steps below target views of the login screen, so they only run once it is on top.
        app.until(() -> onTop(LoginActivity.class));
        app.step("tap:iv_login_user_icon*5");
        app.step("type:et_url=" + url);
        app.step("type:tv_user_id=" + user);
        app.step("type:tv_password=" + user + "pw");
        app.step("tap:btn_login");
    }

    /**
     * True only when ManagerMainActivity is on top and its fragment tagged "homeManager" is an
     * instance of the given class. Area and school managers both land on that activity here, so
     * the fragment class is what tells their homes apart.
     */
    private boolean home(Class<?> fragment) {
        return onTop(ManagerMainActivity.class) && fragment.isInstance(
                ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentByTag("homeManager"));
    }

    @Test
    public void organisationUserOpensProjects() throws Exception {
        login("org001");
        // The organisation user is waited for on OrgMainActivity directly, because home(Class)
        // only accepts ManagerMainActivity.
        app.until(() -> onTop(OrgMainActivity.class));
        app.step("tap:项目管理");
        assertTrue(onTop(ProjectManagerActivity.class));
    }

    @Test
    public void areaManagerOpensAreaResources() throws Exception {
        login("area001");
        app.until(() -> home(HomeAreaManagerFragment.class));
        app.step("tap:应用");
        app.step("tap:区域资源");
        assertTrue(onTop(AreaResourceActivity.class));
    }

    @Test
    public void schoolManagerOpensExperiments() throws Exception {
        login("school001");
        app.until(() -> home(HomeSchoolManagerFragment.class));
        app.step("tap:应用");
        app.step("tap:实验管理");
        assertTrue(onTop(ExperimentManagerActivity.class));
    }
}
