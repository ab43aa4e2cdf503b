/*
 * Drives the application-analysis screens in Robolectric, logging in as an area or school account
 * and checking the figures the fragments draw once Backend's replies arrive. Each test starts
 * AppAnalysisActivity with an equipmentType extra, either through open or through AppLauncher, and
 * then polls with Backend.idleUntil. The polling is needed because the figures, bars, sections and
 * subjects each arrive with their own asynchronous reply. Chart contents such as mPoints, mList
 * and mPercent are read by reflection. Backend is started before each test and stopped after it.
 */
package com.evveno.osp.n.manage.appanalysis;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.evveno.mobile.support.chart.BarChart;
import com.evveno.mobile.support.chart.GradientLineEntity;
import com.evveno.osp.n.AppLauncher;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.appanalysis.equipment.BBTEquipmentEntity;
import com.evveno.osp.n.manage.appanalysis.equipment.BBTEquipmentFragment;
import com.evveno.osp.n.manage.appanalysis.trend.UsingTrendAnalysisActivity;
import com.evveno.osp.n.manage.appanalysis.trend.UsingTrendAnalysisFragment;
import com.evveno.osp.n.manage.analysis.Screens;
import com.evveno.osp.n.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.evveno.osp.n.manage.after.Steps.rows;
import static com.evveno.osp.n.testing.Screens.find;
import static com.evveno.osp.n.testing.Screens.follow;
import static com.evveno.osp.n.testing.Screens.tapMenu;
import static com.evveno.osp.n.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N1–N3: application analysis of an area and of a school, its use trend and the school's device
 * list, opened as the App tab opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NEApplication.class)
public class AppAnalysisJobsTest {

    @Before
    public void setUp() throws Exception {
        // Must run before anything else, since open, loginAs and every idleUntil below need
        // Backend to be up.
        Backend.start();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so a failing test still stops
        // Backend.
        Backend.stop();
    }

    /**
     * Every account's password is its user name plus "pw", e.g. area001 and area001pw. setup()
     * creates, starts and resumes the activity, so the fragments exist when the method returns.
     */
    private static AppAnalysisActivity open(String user, String type) {
        Backend.loginAs(user, user + "pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppAnalysisActivity.class).putExtra("equipmentType", type);
        return Robolectric.buildActivity(AppAnalysisActivity.class, intent).setup().get();
    }

    /**
     * Reads the headline figure of the chart view with the given id, as text, through the analysis
     * Screens.top helper.
     */
    private static String top(View root, int id) {
        return Screens.top(root.findViewById(id));
    }

    @Test
    public void areaAnalysisShowsFiguresAreasSubjectsAndGradesAndFollowsTheType() throws Exception {
        AppAnalysisActivity activity = open("area001", "1");
        assertEquals("终端主机应用分析", text(activity, R.id.toolbar_title));
        View v = find(activity, AppAnalysisFragment.class).getView();
        // the area's two computers were both used: 7 hours on 3 days of use
        Backend.idleUntil(() -> "100.0".equals(top(v, R.id.chart_equipment_opening_rate)));
        // 7 hours over 3 days is 2.333, shown with one decimal as "2.3"; it is asserted without a
        // wait, after the opening rate has arrived.
        assertEquals("2.3", top(v, R.id.chart_equipment_day_usage_time));
        // the area bars come with a reply of their own
        Backend.idleUntil(() -> {
            // mPoints is read by reflection and can be null before the first reply, so the null
            // check keeps the poll from throwing.
            List<?> points = ReflectionHelpers.getField(v.findViewById(R.id.bar), "mPoints");
            return points != null && points.size() == 2;
        });
        List<BarChart.Point> bars = ReflectionHelpers.getField(v.findViewById(R.id.bar), "mPoints");
        assertEquals("西湖区", bars.get(0).getxAbbrText());
        assertEquals("1", bars.get(0).getyVal());
        assertEquals("100.0", bars.get(0).getY1Val());

        // the first section (小学): 4 hours of 科学, all in 四年级
        Backend.idleUntil(() -> ((RadioGroup) v.findViewById(R.id.group2)).getChildCount() == 2);
        // The fragment gives its radio buttons ids 0, 1 and so on, by position, which is why
        // check(1) below selects the second section.
        assertEquals(0, ((RadioGroup) v.findViewById(R.id.group1)).getCheckedRadioButtonId());
        Backend.idleUntil(() -> text(v, R.id.ptv_view).contains("四年级  4.0小时"));
        // the subjects come with a reply of their own
        Backend.idleUntil(() -> ReflectionHelpers.<List<?>>getField(v.findViewById(R.id.gradient_line_chart), "mList").size() == 1);
        // the second section (初中): 物理 and 化学
        ((RadioGroup) v.findViewById(R.id.group1)).check(1);
        // The poll waits for a size of two, not for a non-empty list, because the first section's
        // single subject is still there until the second section's reply lands.
        Backend.idleUntil(() -> ReflectionHelpers.<List<?>>getField(v.findViewById(R.id.gradient_line_chart), "mList").size() == 2);
        GradientLineEntity physics = ReflectionHelpers.<List<GradientLineEntity>>getField(v.findViewById(R.id.gradient_line_chart), "mList").get(0);
        assertEquals("物理", ReflectionHelpers.getField(physics, "name"));
        // The value is a float field, so it is compared with a small tolerance.
        assertEquals(2.0f, ReflectionHelpers.<Float>getField(physics, "value"), 1e-6);

        // another type: the area's three panels, one of them used
        tapMenu(activity, R.id.action_filter);
        // Robolectric returns the popup opened most recently, here the one tapMenu just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_large_screen_one_machine).performClick();
        // The title changes as soon as the row is clicked, before any reply, so no wait is needed
        // here.
        assertEquals("大屏一体机应用分析", text(activity, R.id.toolbar_title));
        // After three panels arrive, one of them used, the opening rate is 1 / 3 = 33.3%.
        Backend.idleUntil(() -> "3".equals(top(v, R.id.chart_equipment_count)));
        assertEquals("33.3", top(v, R.id.chart_equipment_opening_rate));
        // The newly picked type reaches the fragment through its arguments as "2".
        assertEquals("2", find(activity, AppAnalysisFragment.class).getArguments().getString("equipmentType"));
    }

    @Test
    public void trendShowsTheMonthsAndSwitchesToDays() throws Exception {
        // AppLauncher is used instead of open so that steps can tap views by their id name and
        // top() can return the activity the tap started.
        Backend.loginAs("area001", "area001pw");
        AppLauncher app = new AppLauncher();
        app.start(new Intent(RuntimeEnvironment.getApplication(), AppAnalysisActivity.class).putExtra("equipmentType", "0"));
        app.step("tap:tv_usage");
        UsingTrendAnalysisActivity trend = (UsingTrendAnalysisActivity) app.top();
        assertEquals("使用趋势分析", text(trend, R.id.tv_title));
        // The month and day views are separate fragments, found by their tags "byMonth" and
        // "byDay".
        UsingTrendAnalysisFragment month = (UsingTrendAnalysisFragment) trend.getSupportFragmentManager().findFragmentByTag("byMonth");
        View m = month.getView();
        // of the area's two projectors one was used in the last 12 months: 6 hours on 3 days
        Backend.idleUntil(() -> "50.0".equals(top(m, R.id.chart_equipment_opening_rate)));
        assertEquals("2.0", top(m, R.id.chart_percent_of_alarm_equipment));
        // The month view's end date has the form yyyy-MM.
        assertTrue(text(m, R.id.tv_end_date).matches("\\d{4}-\\d{2}"));

        app.step("tap:rb_by_day");
        // The day fragment may not exist yet when the tab is tapped, so the poll checks that it is
        // present before it checks that it is visible.
        Backend.idleUntil(() -> trend.getSupportFragmentManager().findFragmentByTag("byDay") != null
                && trend.getSupportFragmentManager().findFragmentByTag("byDay").isVisible());
        // The month fragment is hidden, not removed, so its view m still exists.
        assertTrue(month.isHidden());
        View d = trend.getSupportFragmentManager().findFragmentByTag("byDay").getView();
        assertTrue(text(d, R.id.tv_start_date).matches("\\d{4}-\\d{2}-\\d{2}"));
        // the last 30 days: yesterday 2 hours, today 3
        Backend.idleUntil(() -> "2.5".equals(top(d, R.id.chart_percent_of_alarm_equipment)));
        List<BarChart.Point> bars = ReflectionHelpers.getField(d.findViewById(R.id.bar), "mPoints");
        assertEquals(2, bars.size());
        assertEquals("2.0", bars.get(0).getyVal());
        assertEquals("3.0", bars.get(1).getyVal());
        // The label of the last bar equals the end date, so the bars run up to the shown end day.
        assertEquals(text(d, R.id.tv_end_date), bars.get(1).getxAbbrText());

        // from a day of a later year, no use; from today again the chart and its tips show,
        // without the no-data view
        app.step("tap:rl_start_date");
        // The drag targets the wheel item labelled with the current year, taken from Year.now(),
        // so the step does not depend on when the test runs.
        app.step("drag:" + java.time.Year.now() + "=0,-120");
        app.step("tap:确定");
        app.until(() -> d.findViewById(R.id.view_no_data_bar_chart).getVisibility() == View.VISIBLE);
        app.step("tap:rl_start_date");
        app.step("tap:确定");
        // With today alone, the 3 hours of one day give 3.0.
        app.until(() -> "3.0".equals(top(d, R.id.chart_percent_of_alarm_equipment)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.chart).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.view_no_data_bar_chart).getVisibility());
        // Closes what the launcher opened.
        app.close();
    }

    @Test
    public void schoolAnalysisShowsItsFiguresAndListsItsDevices() throws Exception {
        // A school account gets AppAnalysisSchoolFragment instead of the area fragment.
        AppAnalysisActivity activity = open("school001", "0");
        View v = find(activity, AppAnalysisSchoolFragment.class).getView();
        // its projector: 8 hours on 4 days, 7 of them in the morning
        Backend.idleUntil(() -> "15.4%".equals(text(v, R.id.tv_use_rate)));
        assertEquals("100.0", top(v, R.id.chart_equipment_opening_rate));
        assertEquals(0f, ReflectionHelpers.<Float>getField(v.findViewById(R.id.circle_percent_chart_night), "mPercent"), 1e-6);
        assertEquals(43.8f, ReflectionHelpers.<Float>getField(v.findViewById(R.id.circle_percent_chart_morning), "mPercent"), 1e-6);
        assertEquals("1", text(v, R.id.tv_equipment_count));

        // Tapping the device count opens a CommonActivity that hosts BBTEquipmentFragment.
        v.findViewById(R.id.tv_equipment_count).performClick();
        CommonActivity list = follow(activity, CommonActivity.class);
        assertEquals("班班通列表", text(list, R.id.toolbar_title));
        BBTEquipmentFragment devices = find(list, BBTEquipmentFragment.class);
        Backend.idleUntil(() -> rows(devices).size() == 1);
        BBTEquipmentEntity.DataBean device = rows(devices).get(0);
        assertEquals("三年级一班 激光投影仪", device.getName());
        assertEquals("SN10002", device.getSn());
        // N1's figures of the same projector, last used today
        assertEquals(text(v, R.id.tv_use_rate), device.getUsedPercent() + "%");
        assertEquals(top(v, R.id.chart_equipment_day_usage_time), device.getUsedHours());
        assertEquals(top(v, R.id.chart_equipment_opening_rate), device.getOpenRating());
        // LocalDate.toString gives yyyy-MM-dd for today in the JVM's default time zone.
        assertEquals(java.time.LocalDate.now().toString(), device.getTime());
    }
}
