/*
 * Drives the fault analysis screens in Robolectric against a backend started for each test, and
 * checks what the org, area and school roles see. Each test logs in, then opens the analysis or
 * trend activity, either directly through Robolectric or through AppLauncher. It then polls with
 * idleUntil or until for a chart header value before it reads the other views, because the data
 * arrives asynchronously. Tables are read as pipe-joined rows, and a drill-down is confirmed by
 * the host's child fragment count. The two trend tests share chartAfterAPeriodWithoutFaults to
 * move the start date away and back.
 */
package com.evveno.osp.n.manage.fault;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evveno.mobile.support.chart.BarChart;
import com.evveno.mobile.support.universal.view.StatTableFragment;
import com.evveno.osp.n.AppLauncher;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.fault.situaction.FaultSituactionActivity;
import com.evveno.osp.n.manage.fault.situaction.FaultSituactionFragment;
import com.evveno.osp.n.testing.Backend;

import java.time.LocalDate;
import java.time.Year;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.evveno.osp.n.manage.analysis.Screens.field;
import static com.evveno.osp.n.manage.analysis.Screens.rows;
import static com.evveno.osp.n.manage.analysis.Screens.shown;
import static com.evveno.osp.n.manage.analysis.Screens.top;
import static com.evveno.osp.n.testing.Screens.find;
import static com.evveno.osp.n.testing.Screens.follow;
import static com.evveno.osp.n.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F1–F4: the fault analysis module with the tabs of each role (ORG, MANAGE+AREA, MANAGE+SCHOOL),
 * as the App tab opens it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NEApplication.class)
public class FaultJobsTest {
    /**
     * Base URL returned by Backend.start; the first test builds the expected map page URL from it,
     * so it must be set before any test body runs.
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
     * Logs in with the user name plus "pw" as password before building, because setup() takes the
     * activity through create, start and resume in one call.
     */
    private FaultAnalysisActivity open(String user) {
        Backend.loginAs(user, user + "pw");
        return Robolectric.buildActivity(FaultAnalysisActivity.class).setup().get();
    }

    /**
     * Waits until the host shows exactly one table fragment whose view exists, then returns it.
     * During a drill-down the host holds two children, so the size check keeps this from returning
     * a half-built or outgoing table.
     */
    private static StatTableFragment table(android.support.v4.app.Fragment host) throws Exception {
        Backend.idleUntil(() -> shown(host.getChildFragmentManager(), StatTableFragment.class).size() == 1
                && shown(host.getChildFragmentManager(), StatTableFragment.class).get(0).getView() != null);
        return shown(host.getChildFragmentManager(), StatTableFragment.class).get(0);
    }

    @Test
    public void overviewShowsRatesAndCountsOfTheMapArea() throws Exception {
        FaultAnalysisActivity activity = open("org001");
        FaultAnalysisTogetherFragment together = find(activity, FaultAnalysisTogetherFragment.class);
        assertNotNull(find(activity, FaultAnalysisAreaFragment.class));
        View v = together.getView();
        WebView map = v.findViewById(R.id.wv_map);
        // The map WebView loads later; the expected URL joins the base URL, the session uuid from
        // preferences and type FaultQuantity.
        Backend.idleUntil(() -> shadowOf(map).getLastLoadedUrl() != null);
        assertEquals(mUrl + "map/mapPage.html?uuid=" + Backend.prefs().getStringParam("uuid") + "&type=FaultQuantity",
                shadowOf(map).getLastLoadedUrl());

        // Calls the count load directly with area 330100, the same code the trend screen must
        // receive as areaId further down.
        together.loadHomePageCount("330100");
        // The total header reaching 5 is the sign the response has been applied; the rates, the
        // counts and the 3天 value are read only after it.
        Backend.idleUntil(() -> "5".equals(top(v.findViewById(R.id.chart_fault_count))));
        assertEquals(Arrays.asList("50.0", "40.0", "37.5", "12.5", "4", "2", "3天"), Arrays.asList(
                top(v.findViewById(R.id.tv1)), top(v.findViewById(R.id.tv2)), top(v.findViewById(R.id.tv3)),
                top(v.findViewById(R.id.tv4)), top(v.findViewById(R.id.chart_fault_service)),
                top(v.findViewById(R.id.chart_fault_repair)), top(v.findViewById(R.id.chart_fault_deal))));

        // Tapping the trend link must start the trend activity with the area that was loaded last.
        v.findViewById(R.id.tv_fault_analysis).performClick();
        FaultSituactionActivity trend = follow(activity, FaultSituactionActivity.class);
        assertEquals("330100", trend.getIntent().getStringExtra("areaId"));
    }

    @Test
    public void areaManagerOverviewGetsItsAreaFromTheMapPageScript() throws Exception {
        // No area code is passed in here, so the later check that the trend screen gets 330100
        // shows the overview found the area on its own.
        Backend.loginAs("area001", "area001pw");
        AppLauncher app = new AppLauncher();
        FaultAnalysisActivity activity = (FaultAnalysisActivity) app.start(
                new Intent(RuntimeEnvironment.getApplication(), FaultAnalysisActivity.class));
        View v = find(activity, FaultAnalysisTogetherManagerFragment.class).getView();
        app.until(() -> "5".equals(top(v.findViewById(R.id.chart_fault_count))));
        app.tap(v.findViewById(R.id.tv_fault_analysis));
        app.settle(50);
        // AppLauncher really starts the next screen, so the trend activity is taken from the top
        // of its stack instead of from a recorded intent.
        FaultSituactionActivity trend = (FaultSituactionActivity) app.top();
        assertEquals("330100", trend.getIntent().getStringExtra("areaId"));
        // The trend activity keeps its month view under the tag byMonth.
        View month = trend.getSupportFragmentManager().findFragmentByTag("byMonth").getView();
        app.until(() -> "5".equals(top(month.findViewById(R.id.chart_fault_count))));
        chartAfterAPeriodWithoutFaults(app, month);
        app.close();
    }

    @Test
    public void schoolManagerSeesStatusAndTypeShares() throws Exception {
        FaultAnalysisActivity activity = open("school001");
        // School managers get no area tab.
        assertNull(find(activity, FaultAnalysisAreaFragment.class));
        View v = find(activity, FaultAnalysisTogetherManagerSchoolFragment.class).getView();
        // This role's header total is 2, not the 5 of the org and area views, so the wait is for
        // 2.
        Backend.idleUntil(() -> "2".equals(top(v.findViewById(R.id.chart_fault_count))));
        assertEquals("50.0", top(v.findViewById(R.id.tv1)));
        assertEquals("0.0", top(v.findViewById(R.id.tv4)));
        // a status without faults gets no slice
        assertEquals("● 已解决  1  50.0%\n● 解决中  1  50.0%", text(v, R.id.ptv_view));
        // Two faults split one per type, so each line reads 1 of 2 = 50.0%.
        assertEquals("● 多媒体设备  1  50.0%\n● 计算机设备  1  50.0%", text(v, R.id.ptv_view2));
    }

    @Test
    public void trendShowsOneBarPerMonthOfTheRange() throws Exception {
        Backend.loginAs("org001", "org001pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaultSituactionActivity.class)
                .putExtra("areaId", "330100");
        AppLauncher app = new AppLauncher();
        FaultSituactionActivity activity = (FaultSituactionActivity) app.start(intent);
        FaultSituactionFragment month = (FaultSituactionFragment) activity.getSupportFragmentManager().findFragmentByTag("byMonth");
        View v = month.getView();
        Backend.idleUntil(() -> "5".equals(top(v.findViewById(R.id.chart_fault_count))));
        // the last twelve months, which hold the faults of the stand-in, dated from today
        assertEquals(YearMonth.now().minusMonths(11).toString(), text(v, R.id.tv_start_date));
        // The range spans twelve months inclusive: eleven back from the current month, plus the
        // current month.
        assertEquals(YearMonth.now().toString(), text(v, R.id.tv_end_date));
        // The bar points are read reflectively from the chart's private field mPoints.
        List<BarChart.Point> bars = field(v.findViewById(R.id.bar), "mPoints");
        assertEquals(5, bars.size());
        // The earliest bar is labelled with the yyyyMM month of the day 197 days before today, so
        // the expected label moves with the clock.
        assertEquals(LocalDate.now().minusDays(197).format(DateTimeFormatter.ofPattern("yyyyMM")), bars.get(0).getxAbbrText());
        // The first month holds one fault, and its two rate values are 12.5 and 100.0.
        assertEquals("1", bars.get(0).getyVal());
        assertEquals("12.5", bars.get(0).getY1Val());
        assertEquals("100.0", bars.get(0).getY3Val());
        chartAfterAPeriodWithoutFaults(app, v);
        app.close();
    }

    /**
     * The month view from a later year (no faults), then from this month on (its one fault): the
     * header counts the faults of the period alone, and the chart and its tips show again
     * without the no-data view.
     */
    private static void chartAfterAPeriodWithoutFaults(AppLauncher app, View v) throws Exception {
        app.step("tap:rl_start_date");
        // Drags the picker column labelled with the current year by (0, -120) before confirming.
        app.step("drag:" + Year.now() + "=0,-120");
        app.step("tap:确定");
        // A header of 0 shows the empty period was applied; only then is the picker reopened.
        app.until(() -> "0".equals(top(v.findViewById(R.id.chart_fault_count))));
        // The reopened picker is confirmed without a drag, and the header must then read 1.
        app.step("tap:rl_start_date");
        app.step("tap:确定");
        app.until(() -> "1".equals(top(v.findViewById(R.id.chart_fault_count))));
        assertEquals(View.VISIBLE, v.findViewById(R.id.chart).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.view_no_data_bar_chart).getVisibility());
    }

    @Test
    public void areaManagerDrillsFromAreasToPlaces() throws Exception {
        FaultAnalysisActivity activity = open("area001");
        assertNotNull(find(activity, FaultAnalysisTogetherManagerFragment.class));
        FaultAnalysisAreaFragment area = find(activity, FaultAnalysisAreaFragment.class);
        StatTableFragment areas = table(area);
        // The rows come back in this order, so the list's first child, tapped next, is the 西湖区
        // row.
        assertEquals(Arrays.asList("西湖区|4|2|50.0%|50.0%|1|0|1", "滨江区|4|3|50.0%|33.3%|2|1|0"), rows(areas));

        ((android.support.v7.widget.RecyclerView) areas.getView().findViewById(R.id.stat_table_list))
                .getChildAt(0).performClick();
        // The drill-down adds a second child fragment and hides the area table rather than
        // removing it, so the wait checks both.
        Backend.idleUntil(() -> area.getChildFragmentManager().getFragments().size() == 2 && !areas.isVisible());
        // A place without faults shows 0% in its rate cells, not 0.0%.
        assertEquals(Arrays.asList("西湖第一小学|4|2|50.0%|50.0%|1|0|1", "西湖实验中学|0|0|0%|0%|0|0|0"), rows(table(area)));
        // The back icon appears once the view has drilled in.
        assertEquals(View.VISIBLE, area.getView().findViewById(R.id.iv_back).getVisibility());
    }

    @Test
    public void typeTableShowsOnePageAndDrillsIntoSubtypes() throws Exception {
        FaultAnalysisActivity activity = open("org001");
        FaultAnalysisTypeFragment type = find(activity, FaultAnalysisTypeFragment.class);
        StatTableFragment types = table(type);
        List<String> rows = rows(types);
        // The first row, with 5 faults, is the type tapped below.
        assertEquals("多媒体设备|5|60.0%|25.0%", rows.get(0));
        // the server's one page is all there is
        assertEquals("没有更多了", text(types.getView(), R.id.stat_table_footer));

        ((android.support.v7.widget.RecyclerView) types.getView().findViewById(R.id.stat_table_list))
                .getChildAt(0).performClick();
        // As with areas, the subtype table is added beside the type table, which is hidden.
        Backend.idleUntil(() -> type.getChildFragmentManager().getFragments().size() == 2 && !types.isVisible());
        // Only the first subtype's name is checked, not its counts.
        assertTrue(rows(table(type)).get(0).startsWith("交互平板|"));
    }
}
