/*
 * Logs in as area001, then opens one screen per test, either HomeAreaManagerFragment hosted in a
 * bare activity or an activity built with an "areaId" extra, and polls Backend.idleUntil on one
 * displayed value before asserting the rest. Figures are compared as the strings the views show,
 * so their formatting, such as one decimal for rates, is part of each check. The two table tests
 * read rows from the screen's StatTableFragment, narrow them through HomeOrgRateMultiFilterDialog
 * via filter, and wait for the narrowed rows.
 */
package com.evveno.osp.n.areamanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.evveno.mobile.support.universal.view.StatTableFragment;
import com.evveno.osp.n.R;
import com.evveno.osp.n.areamanager.widget.HomeOrgRateMultiFilterDialog;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.evveno.osp.n.testing.Screens.tap;
import static com.evveno.osp.n.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A1–A5: the area manager's home figures and map page, its two detail screens and the two
 * open-rate tables with their section/subject filter, for area001 (area 330100).
 */
@RunWith(RobolectricTestRunner.class)
public class AreaManagerJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("area001", "area001pw");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * The intent carries only "areaId"; setup() takes the activity through create, start and
     * resume, so the screen is live when returned.
     */
    private static <A extends Activity> A open(Class<A> screen, String areaId) {
        Intent intent = new Intent().putExtra("areaId", areaId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void homeShowsTheAreaFiguresAndFollowsTheMap() throws Exception {
        // The fragment needs a host; it is added to android.R.id.content with commitNow so its
        // view exists right away.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeAreaManagerFragment home = new HomeAreaManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View root = home.getView();
        // Only tvDeviceTotal is waited on, so the other figures must already be filled once it
        // shows 8.
        Backend.idleUntil(() -> "8".equals(text(root, R.id.tvDeviceTotal)));
        assertEquals("114", text(root, R.id.tvCurrentAmount));
        assertEquals("7.7", text(root, R.id.tvOpenOutRate));
        String uuid = Backend.prefs().getStringParam("uuid");
        // The map page URL must end with the page path, the logged-in user's uuid and the fixed
        // type.
        assertTrue(shadowOf((WebView) root.findViewById(R.id.wv_map)).getLastLoadedUrl()
                .endsWith("map/mapPage.html?uuid=" + uuid + "&type=HomeEquipmentQuantity"));

        // the map page hands a district (once the user's own area has come): the figures follow
        // it, and so do the detail screens
        Backend.idleUntil(() -> home.areaId != null);
        // Loading the district changes the figures from the area's 8 devices, 114 and 7.7 to 4,
        // 104 and 10.0.
        home.loadHomePageCount("330106");
        Backend.idleUntil(() -> "4".equals(text(root, R.id.tvDeviceTotal)));
        assertEquals("3", text(root, R.id.tvTodayOnlineDevice));
        assertEquals("104", text(root, R.id.tvCurrentAmount));
        assertEquals("10.0", text(root, R.id.tvOpenOutRate));
        // The detail screen must be started with the district 330106, not the user's area, so the
        // fragment keeps the last loaded area for it.
        root.findViewById(R.id.techEquipContainer).performClick();
        // Robolectric records started intents instead of launching them; this takes the next
        // recorded one.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AreaManagerTechEquipDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("330106", started.getStringExtra("areaId"));
    }

    @Test
    public void techEquipmentDetail() throws Exception {
        Activity screen = open(AreaManagerTechEquipDetailActivity.class, "330106");
        View root = screen.getWindow().getDecorView();
        // Only the standard amount is waited on; the other three values are read straight after.
        Backend.idleUntil(() -> "138".equals(text(root, R.id.tvStandardAmount)));
        assertEquals("5", text(root, R.id.tvCurrentCategoryAmount));
        assertEquals("83.3", text(root, R.id.tvHasCategroyRate));
        assertEquals("75.4", text(root, R.id.tvHasAountRate));
    }

    @Test
    public void infoBuildDetail() throws Exception {
        Activity screen = open(AreaManagerInfoBuildDetailActivity.class, "330106");
        View root = screen.getWindow().getDecorView();
        Backend.idleUntil(() -> "4".equals(text(root, R.id.tvDeviceTotalAmount)));
        assertEquals("1", text(root, R.id.tvProjectTotalAmount));
        assertEquals("3", text(root, R.id.tvOnlineAmount));
        assertEquals("100.0", text(root, R.id.tvDeviceOpenRate));
    }

    /** The rows of the table the screen shows, each as its cells joined by "|". */
    private static List<String> rows(AppCompatActivity screen) {
        // Before the table fragment is added this gives an empty list, so idleUntil polls compare
        // against it instead of failing on null.
        Fragment table = screen.getSupportFragmentManager().findFragmentByTag("StatTableFragment");
        // Uses the analysis package's Screens.rows, not the testing Screens imported at the top.
        return table == null ? Collections.emptyList() : com.evveno.osp.n.manage.analysis.Screens.rows((StatTableFragment) table);
    }

    /** Opens the filter from the menu and picks a section, then one of its subjects. */
    private static void filter(AppCompatActivity screen, String section, String subject) throws Exception {
        Screens.tapMenu(screen, R.id.action_filter);
        // The dialog is looked up by its simple class name as the fragment tag.
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(HomeOrgRateMultiFilterDialog.class.getSimpleName());
        View root = dialog.getView();
        // a reopened filter shows the tab used last: go to the sections first
        root.findViewById(R.id.rb_section_text).performClick();
        tap(root, section);
        tap(root, subject);
        // Both tab labels must show the picked names before confirm is pressed.
        assertEquals(section, text(root, R.id.rb_section_text));
        assertEquals(subject, text(root, R.id.rb_subject_text));
        root.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void openRateByInstitutionFiltered() throws Exception {
        // the schools of 西湖区: their classes, the experiments due to them and the records done
        AppCompatActivity screen = open(AreaManagerOrgStatisticsActivity.class, "330106");
        // In these rows the last column equals records done over experiments due as a percentage:
        // 1 of 4 gives 25.0, 0 of 6 gives 0.0.
        Backend.idleUntil(() -> rows(screen).equals(Arrays.asList("西湖第一小学|小学|4|4|1|25.0", "西湖实验中学|初中|3|6|0|0.0")));
        filter(screen, "初中", "化学");
        // Filtering to 初中 and 化学 drops the primary school and cuts the middle school's due count
        // from 6 to 3.
        Backend.idleUntil(() -> rows(screen).equals(Collections.singletonList("西湖实验中学|初中|3|3|0|0.0")));
    }

    @Test
    public void openRateBySubjectFiltered() throws Exception {
        AppCompatActivity screen = open(AreaManagerSubjectStatisticsActivity.class, "330100");
        // For area 330100 the subject table has four rows before filtering and one after.
        Backend.idleUntil(() -> rows(screen).size() == 4);
        filter(screen, "初中", "化学");
        Backend.idleUntil(() -> rows(screen).size() == 1);
    }
}
