/*
 * Runs the home screens through the app driver and the helpers inherited from ShellJobs. Each test
 * logs in through Backend, then steps with taps by view id or by shown text. Expected figures are
 * fetched directly from HttpUtil with the stored uuid and compared with what the figure views
 * draw, read through Screens.top. Rights are switched between steps by writing preference flags,
 * which the screens read when they act.
 */
package com.evveno.osp.n.main;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TabHost;

import com.evveno.osp.n.R;
import com.evveno.osp.n.ShellJobs;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.areamanager.HomeAreaManagerFragment;
import com.evveno.osp.n.login.entities.MenuEntity;
import com.evveno.osp.n.main.entities.ApplyInfoEntity;
import com.evveno.osp.n.manage.analysis.Screens;
import com.evveno.osp.n.manage.after.AfterManagerActivity;
import com.evveno.osp.n.manage.equipmentmonitoring.EquipmentMonitoringActivity;
import com.evveno.osp.n.offline.OfflineDocActivity;
import com.evveno.osp.n.profile.ProfileActivity;
import com.evveno.osp.n.settings.SettingsActivity;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.welcome.entities.WelcomeDataEntity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * M1–M5: the two homes (school dashboard, organisation counters and shortcuts), the module grid,
 * the Mine tab, and the legacy home with its role tabs.
 */
public class MainJobsTest extends ShellJobs {

    /**
     * Reads the large figure drawn by the view with this id, so counters can be compared with
     * server figures.
     */
    private String top(String id) {
        return Screens.top(app.find(id));
    }

    @Test
    public void schoolManagerHomeShowsItsSchool() throws Exception {
        home("school001", "school001pw");
        // The expected total is fetched from the server with the stored uuid, so the check does
        // not rely on a fixed number.
        String total = HttpUtil.getInstance().getHomeSchoolManagerData(
                Collections.singletonMap("uuid", Backend.prefs().getStringParam("uuid"))).blockingFirst().getData().getEquTotal();
        // Waits until both the school name and the equipment total are shown, because they fill in
        // after the screen opens.
        app.until(() -> "西湖第一小学".equals(text("tv_name")) && total.equals(top("tv4")));

        // A second role on a fresh run: an area manager's home holds a HomeAreaManagerFragment
        // under the homeManager tag.
        app.close();
        home("area001", "area001pw");
        assertTrue(((FragmentActivity) app.top()).getSupportFragmentManager()
                .findFragmentByTag("homeManager") instanceof HomeAreaManagerFragment);
    }

    @Test
    public void orgCountersOpenTheirScreensByRight() throws Exception {
        home("org001", "org001pw");
        // the grid has no tile for sign, whose 签到 is the top bar's
        List<String> tiles = com.evveno.osp.n.testing.Screens.texts(app.find("recyclerView"));
        assertTrue(tiles.toString(), tiles.contains("项目管理") && !tiles.contains("签到"));
        // The counters are checked against the apply-info reply for the same uuid, waiting until
        // the views show those figures.
        ApplyInfoEntity info = HttpUtil.getInstance().getApplyInfo(Backend.prefs().getStringParam("uuid")).blockingFirst();
        app.until(() -> info.getNoDealServiceNum().equals(top("attv_service"))
                && info.getNoReadNoticeNum().equals(top("attv_notification")));

        // 通知: the notifications tab, unread only (n3 is read by this user).
        app.step("tap:attv_notification");
        // Tapping the notification counter switches the bottom navigation instead of opening a new
        // screen.
        assertEquals(R.id.navigation_notifications, ((BottomNavigationView) app.find("navigation")).getSelectedItemId());
        app.until(() -> shown("工单派发") && !shown("新项目上线"));

        // Goes back to the 应用 tab so the service counter can be tapped.
        app.step("tap:应用");
        app.step("tap:attv_service");
        app.until(() -> onTop(AfterManagerActivity.class));
        app.step("back");
        // The project flag is cleared after the home is shown, and the deliver counter still
        // refuses with a message, so the right is checked at tap time.
        Backend.prefs().saveParam("project", false);
        app.step("tap:attv_deliver");
        assertTrue(shown("您没有交付权限"));
    }

    @Test
    public void gridTilesAreTheMenusAndOpenTheirModules() throws Exception {
        // loginAs returns the parsed menus, which supply the expected tile names.
        MenuEntity menus = Backend.loginAs("area001", "area001pw");
        app.start(intent(ManagerMainActivity.class));
        app.step("tap:应用");
        for (MenuEntity.MenuListBean menu : menus.getMenuList()) {
            // The menu name is the assertion message, so a failure names the missing tile.
            assertTrue(menu.getName(), shown(menu.getName()));
        }
        // The 终端主机 entry under 设备监控 opens equipment monitoring with equipmentType set to 1.
        app.step("tap:设备监控");
        app.step("tap:终端主机");
        app.until(() -> onTop(EquipmentMonitoringActivity.class));
        assertEquals("1", app.top().getIntent().getStringExtra("equipmentType"));
    }

    @Test
    public void tappedTabSlidesItsPageIn() throws Exception {
        home("org001", "org001pw");
        // Tapping the 地点 tab inside project management must bring its page into view, which is
        // shown by a school name appearing.
        app.step("tap:项目管理");
        app.step("tap:地点");
        app.until(() -> shown("西湖第一小学"));
    }

    @Test
    public void mineShowsTheUserAndOpensProfileOfflineAndSettings() throws Exception {
        home("org001", "org001pw");
        app.step("tap:我的");
        // The Mine tab shows the user's display name under tv_user_name.
        assertEquals("张工", text("tv_user_name"));
        // no picture yet: the default head shows
        app.until(() -> ((ImageView) app.find("v_user_header")).getDrawable() != null);
        app.step("tap:v_user_header");
        assertTrue(onTop(ProfileActivity.class));
        // Each back returns to the Mine tab so the next entry can be tapped.
        app.step("back");
        app.step("tap:离线文档");
        assertTrue(onTop(OfflineDocActivity.class));
        app.step("back");
        app.step("tap:设置");
        assertTrue(onTop(SettingsActivity.class));
    }

    /** Robolectric's own TabHost keeps tabs apart from the tab bar; the real one is used here. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /**
     * Paired with RealTabHost in the Config of legacyHomeHasATabPerRight.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void legacyHomeHasATabPerRight() throws Exception {
        // org002 shows 售后 and 设备 tabs but no 资源 tab, and the toolbar title follows the selected
        // tab.
        Backend.loginAs("org002", "org002pw");
        app.start(intent(MainActivity.class));
        assertEquals("项目管理", text("toolbar_title"));
        assertTrue(shown("售后") && shown("设备"));
        assertFalse(shown("资源"));
        app.step("tap:售后");
        assertEquals("售后服务", text("toolbar_title"));

        app.close();
        // With every role flag false the home has no tab to take a title from, so it shows the app
        // name.
        for (String right : new String[]{"project", "after", "device", "resource"}) {
            Backend.prefs().saveParam(right, false);
        }
        // Without its welcome picture, else the home opens that first.
        Realm.getDefaultInstance().where(WelcomeDataEntity.class).findAll().deleteAllFromRealm();
        app.start(intent(MainActivity.class));
        assertEquals(app.top().getString(R.string.app_name), text("toolbar_title"));
    }
}
