/*
 * Opens EquipmentMonitoringActivity for an org or school account with an equipmentType extra, and
 * checks the real-time overview fragments and the alarm log with its detail. mUrl keeps the base
 * URL that Backend.start returns, so the map page address can be predicted exactly. The area
 * figures are driven by calling loadHomePageCount directly with an area code. One test feeds a
 * hand-built reply to the fragment's observer to check how the usage axis is scaled. Chart
 * internals are read through the analysis Screens.field helper.
 */
package com.evveno.osp.n.manage.equipmentmonitoring;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.common.rxrequest.BaseObserver;
import com.evveno.mobile.support.chart.GraphChart;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.RealTimeOverviewEntity;
import com.evveno.osp.n.testing.Backend;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.evveno.osp.n.manage.analysis.Screens.field;
import static com.evveno.osp.n.manage.analysis.Screens.top;
import static com.evveno.osp.n.testing.Screens.find;
import static com.evveno.osp.n.testing.Screens.follow;
import static com.evveno.osp.n.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1 (real-time overview of a device type, started with the equipmentType extra as the App tab's
 * type popup does) and E2 (alarm log and its detail), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NEApplication.class)
public class MonitoringJobsTest {
    /**
     * Base URL returned by Backend.start, set again before each test.
     */
    private String mUrl;

    @Before
    public void setUp() throws Exception {
        mUrl = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Logs in with the user-name-plus-"pw" password, then creates and resumes the activity with
     * the given type.
     */
    private EquipmentMonitoringActivity open(String user, String equipmentType) {
        Backend.loginAs(user, user + "pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentMonitoringActivity.class)
                .putExtra("equipmentType", equipmentType);
        return Robolectric.buildActivity(EquipmentMonitoringActivity.class, intent).setup().get();
    }

    @Test
    public void overviewShowsTheFiguresOfTheAreaTheMapReports() throws Exception {
        EquipmentMonitoringActivity activity = open("org001", "0");
        assertEquals("班班通监测情况", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        final RealTimeOverviewFragment overview = find(activity, RealTimeOverviewFragment.class);
        final View v = overview.getView();
        WebView map = v.findViewById(R.id.wv_map);
        // The WebView loads asynchronously, so the test first waits for any URL and then compares
        // the exact one.
        Backend.idleUntil(() -> shadowOf(map).getLastLoadedUrl() != null);
        // The expected URL joins mUrl, the uuid saved at login, a fixed type and a deviceType
        // equal to the "0" extra.
        assertEquals(mUrl + "map/mapPage.html?uuid=" + Backend.prefs().getStringParam("uuid")
                + "&type=EquipmentQuantity&deviceType=0", shadowOf(map).getLastLoadedUrl());

        // the map page reports the area it shows: its two projectors, one online and used today,
        // each with an alarm today
        overview.loadHomePageCount("330100");
        // One of two devices online gives 50.0%.
        Backend.idleUntil(() -> "50.0%".equals(top(v.findViewById(R.id.half_view))));
        assertEquals(50f, (float) field(v.findViewById(R.id.half_view), "mPercent"), 0f);
        assertEquals("2", top(v.findViewById(R.id.tv_device_total_count)));
        assertEquals("1", top(v.findViewById(R.id.tv_device_online_count)));
        assertEquals("1", top(v.findViewById(R.id.tv_device_offline_count)));
        assertEquals("50.0", top(v.findViewById(R.id.chart_equipment_opened_percent)));
        // Both devices had an alarm, so the alarm share is 100.0.
        assertEquals("100.0", top(v.findViewById(R.id.chart_percent_of_alarm_equipment)));
        // legend: counts with their shares, the states first, then the severities
        String legend = text(v, R.id.ptv_view);
        // 2 alarmed of 2 devices is 100.0%; 1 of 2 in each severity is 50.0%.
        assertTrue(legend, legend.contains("告警  2  100.0%") && legend.contains("一般  1  50.0%")
                && legend.contains("严重  1  50.0%"));
        assertEquals(6, ((java.util.List<?>) field(v.findViewById(R.id.graph_chart), "mPoints")).size());

        // another area: its one projector, online, with a serious alarm
        overview.loadHomePageCount("330106");
        // With the second area's single device online, the share becomes 100.0%.
        Backend.idleUntil(() -> "100.0%".equals(top(v.findViewById(R.id.half_view))));
        assertEquals("1", top(v.findViewById(R.id.tv_device_total_count)));
        legend = text(v, R.id.ptv_view);
        // A severity with no alarm in the area is left out of the legend.
        assertTrue(legend, legend.contains("严重  1  100.0%") && !legend.contains("一般"));
    }

    @Test
    public void schoolOverviewLoadsAndFollowsTheTypePicked() throws Exception {
        EquipmentMonitoringActivity activity = open("school001", "0");
        RealTimeOverviewSchoolFragment overview = find(activity, RealTimeOverviewSchoolFragment.class);
        View v = overview.getView();
        // The school fragment loads without an area code.
        Backend.idleUntil(() -> "100.0".equals(top(v.findViewById(R.id.chart_percent_of_alarm_equipment))));
        assertEquals("今日各时段班班通使用数", text(v, R.id.tv_text2));

        // the toolbar's type popup switches both tabs to another device type (once the alarm
        // tab has its first page: replies of the two loads could otherwise cross)
        RecyclerView alarms = ((EasyRecyclerView) find(activity, AlarmLogFragment.class).getView()
                .findViewById(R.id.recyclerView)).getRecyclerView();
        // The adapter's count gives the loaded items; the RecyclerView's child count gives the
        // rows laid out.
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) alarms.getAdapter();
        // its own projector's alarm alone, not that of 滨江第二小学
        Backend.idleUntil(() -> adapter.getCount() == 1 && alarms.getChildCount() > 0
                && "西湖第一小学".equals(text(alarms.getChildAt(0), R.id.tv_area)));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The poll waits until the filter item exists, then triggers it directly on the toolbar
        // menu.
        Backend.idleUntil(() -> toolbar.getMenu().findItem(R.id.action_filter) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_large_screen_one_machine).performClick();
        assertEquals("大屏一体机监测情况", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("今日各时段大屏一体机使用数", text(v, R.id.tv_text2));
        // the school's panel had no alarm (that of 滨江第二小学 is not listed)
        Backend.idleUntil(() -> "0.0".equals(top(v.findViewById(R.id.chart_percent_of_alarm_equipment))));
        // The alarm list empties for the new type.
        Backend.idleUntil(() -> adapter.getCount() == 0);
    }

    @Test
    public void usageAxisLeavesHeadroomAboveTheLargestCount() throws Exception {
        EquipmentMonitoringActivity activity = open("school001", "0");
        RealTimeOverviewSchoolFragment overview = find(activity, RealTimeOverviewSchoolFragment.class);
        // Waits for the first real reply before one is fed by hand, so the hand-fed values are the
        // last ones the fragment gets.
        Backend.idleUntil(() -> "100.0%".equals(top(overview.getView().findViewById(R.id.half_view))));
        // The fragment's mObserver is read by reflection and given a parsed reply with code "0000"
        // through onNext, with no request made.
        BaseObserver<RealTimeOverviewEntity> observer = field(overview, "mObserver");
        observer.onNext(new Gson().fromJson("{\"code\":\"0000\",\"data\":{\"onlineRate\":\"50\","
                + "\"bbtUseList\":[{\"use\":30,\"serious\":2,\"normal\":28,\"xTimeList\":\"08:00\"}]}}",
                RealTimeOverviewEntity.class));
        GraphChart graph = overview.getView().findViewById(R.id.graph_chart);
        // 30 x 1.2 = 36, up to the next multiple of 5: 40, in five steps of 8
        assertEquals(8, (int) field(graph, "mySpace"));
    }

    @Test
    public void alarmLogListsTheTypeAndOpensTheFullLog() throws Exception {
        EquipmentMonitoringActivity activity = open("org001", "0");
        AlarmLogFragment alarms = find(activity, AlarmLogFragment.class);
        RecyclerView list = ((EasyRecyclerView) alarms.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        // Waits for at least two loaded items and two laid-out rows before reading them.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);
        View first = list.getChildAt(0);
        assertEquals("激光投影仪 SN10002", text(first, R.id.tv_name));
        assertEquals("14:02 温度过高", text(first, R.id.tv_log));
        assertEquals("严重", field(first.findViewById(R.id.tv_type), "text"));
        assertEquals("一般", field(list.getChildAt(1).findViewById(R.id.tv_type), "text"));

        first.performClick();
        AlarmLogDetailActivity detail = follow(activity, AlarmLogDetailActivity.class);
        // The detail shows each log line followed by a newline, the last one too.
        assertEquals("14:02 温度过高\n14:05 自动关机\n", text(detail.getWindow().getDecorView(), R.id.tv_alarm_log));
    }
}
