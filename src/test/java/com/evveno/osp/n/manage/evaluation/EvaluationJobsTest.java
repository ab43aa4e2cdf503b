/*
 * Logs in as org001 and opens the vendor evaluation screens in Robolectric, checking legend
 * shares, bar values, ranked tables, a vendor's report and the report's equipment list. open sets
 * the type, supplierId and title extras. table waits for a StatTableFragment with a view and
 * returns it, and rows renders each table row as its cells joined by "|". filter drives
 * FilterTypeDialog by tapping type names, and each result is read back through table.
 */
package com.evveno.osp.n.manage.evaluation;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evveno.mobile.support.chart.BarChart;
import com.evveno.mobile.support.chart.Donuts;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.universal.view.StatTableFragment;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.FilterTypeDialog;
import com.evveno.osp.n.manage.evaluation.report.ErrorTypeDistributionFragment;
import com.evveno.osp.n.manage.evaluation.report.ManufacturerEvaluactionEquipmentListActivity;
import com.evveno.osp.n.manage.evaluation.report.ManufacturerEvaluationReportActivity;
import com.evveno.osp.n.manage.evaluation.report.ManufacturerEvaluationSupplierReportActivity;
import com.evveno.osp.n.manage.evaluation.report.ReportEmptyFragment;
import com.evveno.osp.n.manage.evaluation.report.TypeDistributionFragment;
import com.evveno.osp.n.testing.Backend;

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
import org.robolectric.shadows.ShadowToast;

import static com.evveno.osp.n.manage.analysis.Screens.field;
import static com.evveno.osp.n.manage.analysis.Screens.rows;
import static com.evveno.osp.n.manage.analysis.Screens.shown;
import static com.evveno.osp.n.manage.analysis.Screens.top;
import static com.evveno.osp.n.testing.Screens.find;
import static com.evveno.osp.n.testing.Screens.follow;
import static com.evveno.osp.n.testing.Screens.tap;
import static com.evveno.osp.n.testing.Screens.tapMenu;
import static com.evveno.osp.n.testing.Screens.text;
import static com.evveno.osp.n.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * V1–V5: vendor evaluation (suppliers type 1, manufacturers type 0), their ranked lists, a
 * vendor's report and the equipment behind it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NEApplication.class)
public class EvaluationJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("org001", "org001pw");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * The title is always "vendor"; supplierId is null for the ranked list.
     */
    private static <T extends android.app.Activity> T open(Class<T> clss, String type, String supplierId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clss)
                .putExtra("type", type).putExtra("supplierId", supplierId).putExtra("title", "vendor");
        return Robolectric.buildActivity(clss, intent).setup().get();
    }

    /**
     * Polls until the fragment and its view are both non-null, then looks the fragment up again to
     * return it.
     */
    private static StatTableFragment table(android.support.v4.app.FragmentActivity activity) throws Exception {
        Backend.idleUntil(() -> find(activity, StatTableFragment.class) != null
                && find(activity, StatTableFragment.class).getView() != null);
        return find(activity, StatTableFragment.class);
    }

    @Test
    public void supplierOverviewShowsSharesAndBars() throws Exception {
        ManufacturerEvaluationActivity activity = Robolectric.buildActivity(ManufacturerEvaluationActivity.class).setup().get();
        View v = find(activity, ManufacturerEvaluactionSupplierFragment.class).getView();
        Backend.idleUntil(() -> "2".equals(top(v.findViewById(R.id.chart_manufacturer))));
        assertEquals("11", top(v.findViewById(R.id.chart_equipment_count)));
        // 7 / 11 = 63.6% and 4 / 11 = 36.4%; in the second legend, 4 / 5 = 80.0% and 1 / 5 =
        // 20.0%.
        assertEquals("● 杭州智教科技有限公司  7  63.6%\n● 宁波华信系统集成有限公司  4  36.4%", text(v, R.id.ptv_view));
        assertEquals("● 杭州智教科技有限公司  4  80.0%\n● 宁波华信系统集成有限公司  1  20.0%", text(v, R.id.ptv_view2));
        List<BarChart.Point> bars = field(v.findViewById(R.id.bar), "mPoints");
        // The first bar's two values match the first vendor's counts in the two legends, 7 and 4.
        assertEquals("7", bars.get(0).getyVal());
        assertEquals("4", bars.get(0).getY1Val());

        v.findViewById(R.id.tv_text2).performClick();
        ManufacturerEvaluactionSupplierListActivity list = follow(activity, ManufacturerEvaluactionSupplierListActivity.class);
        // The supplier overview opens the list with type "1".
        assertEquals("1", list.getIntent().getStringExtra("type"));
    }

    @Test
    public void manufacturerOverviewAsksForManufacturers() throws Exception {
        ManufacturerEvaluationActivity activity = Robolectric.buildActivity(ManufacturerEvaluationActivity.class).setup().get();
        View v = find(activity, ManufacturerEvaluactionFragment.class).getView();
        Backend.idleUntil(() -> "4".equals(top(v.findViewById(R.id.chart_manufacturer))));
        // 4 / 11 = 36.4% and 3 / 11 = 27.3%.
        assertTrue(text(v, R.id.ptv_view).startsWith("● 希沃  4  36.4%\n● 爱普生  3  27.3%"));
        assertEquals(4, ((List<?>) field(v.findViewById(R.id.bar), "mPoints")).size());
    }

    @Test
    public void rankedListOpensTheVendorsReport() throws Exception {
        ManufacturerEvaluactionListActivity activity = open(ManufacturerEvaluactionListActivity.class, "0", null);
        StatTableFragment table = table(activity);
        // The first ranked row, with its cells joined by "|".
        assertEquals("希沃|4|3|50.0|0.0|75.0|50.0|25.0", rows(table).get(0));
        ((RecyclerView) table.getView().findViewById(R.id.stat_table_list)).getChildAt(0).performClick();
        ManufacturerEvaluationReportActivity report = follow(activity, ManufacturerEvaluationReportActivity.class);
        // The report gets the row's vendor id "v1" and its name as the title.
        assertEquals("v1", report.getIntent().getStringExtra("supplierId"));
        assertEquals("希沃", report.getIntent().getStringExtra("title"));
    }

    @Test
    public void reportShowsRatesAndDistributions() throws Exception {
        ManufacturerEvaluationSupplierReportActivity report = open(ManufacturerEvaluationSupplierReportActivity.class, "1", "v3");
        View v = report.getWindow().getDecorView();
        Backend.idleUntil(() -> "4".equals(top(v.findViewById(R.id.chart_equipment_error_count))));
        assertEquals("7", field(v.findViewById(R.id.double_circle_percent_chart), "mText"));
        // 3 / 7 = 42.9 and 1 / 7 = 14.3.
        assertEquals("42.9", field(v.findViewById(R.id.rtv_error), "percentText"));
        assertEquals("14.3", field(v.findViewById(R.id.rtv_outer), "percentText"));
        // 4 / 7 = 57.1.
        assertEquals(57.1f, (float) field(v.findViewById(R.id.circle_percent_chart_error), "mPercent"), 0f);
        assertEquals(40f, (float) field(v.findViewById(R.id.circle_percent_chart_fix), "mPercent"), 0f);
        assertEquals("3.3", top(v.findViewById(R.id.chart_equipment_service_day)));
        // a type without devices gets no slice
        View errors = find(report, ErrorTypeDistributionFragment.class).getView();
        // All 5 errors fall under one type, so it takes 100.0%.
        assertEquals("● 多媒体设备  5  100.0%", text(errors, R.id.ptv_view));

        // the type share drills from the top-level types into the subtypes and back
        View types = find(report, TypeDistributionFragment.class).getView();
        assertEquals("● 多媒体设备  7  100.0%", text(types, R.id.ptv_view));
        // At the top level the back button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, types.findViewById(R.id.btn_back).getVisibility());
        DonutsChart donuts = types.findViewById(R.id.dounts_chart);
        // The chart's click listener is read by reflection and called with the first slice, in
        // place of a touch.
        DonutsChart.OnClickListener tap = field(donuts, "mOnClickListener");
        tap.onClick(((List<Donuts>) field(donuts, "mData")).get(0));
        Backend.idleUntil(() -> text(types, R.id.ptv_view).contains("交互平板"));
        // 4 / 7 = 57.1% and 3 / 7 = 42.9%.
        assertEquals("● 交互平板  4  57.1%\n● 投影仪  3  42.9%", text(types, R.id.ptv_view));
        assertEquals(View.VISIBLE, types.findViewById(R.id.btn_back).getVisibility());
        types.findViewById(R.id.btn_back).performClick();
        Backend.idleUntil(() -> text(types, R.id.ptv_view).contains("多媒体设备"));
        assertEquals(View.INVISIBLE, types.findViewById(R.id.btn_back).getVisibility());
    }

    @Test
    public void reportOfAnUnknownVendorKeepsItsPlaceholders() throws Exception {
        // Backend does not know "gone", so a failure toast is shown.
        ManufacturerEvaluationReportActivity report = open(ManufacturerEvaluationReportActivity.class, "0", "gone");
        Backend.idleUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the "0" placeholders stay in place.
        assertEquals("0", text(report.getWindow().getDecorView(), R.id.chart_equipment_error_count));
        assertEquals("0", field(report.findViewById(R.id.double_circle_percent_chart), "mText"));
    }

    /** Picks the device type in the list's filter, from the top level down, and confirms it. */
    private static void filter(ManufacturerEvaluactionEquipmentListActivity activity, String... types) throws Exception {
        // The dialog's view is fetched once, and every tap and the confirm act on that same view.
        assertTrue(tapMenu(activity, R.id.action_filter));
        Backend.idleUntil(() -> find(activity, FilterTypeDialog.class) != null && find(activity, FilterTypeDialog.class).getView() != null);
        View dialog = find(activity, FilterTypeDialog.class).getView();
        dialog.findViewById(R.id.rb_type1_text).performClick();
        for (String type : types) {
            tap(dialog, type);
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void equipmentListFiltersByDeviceTypeAndKeepsTheFilter() throws Exception {
        ManufacturerEvaluactionEquipmentListActivity activity = open(ManufacturerEvaluactionEquipmentListActivity.class, "1", "v3");
        // Without a filter, the vendor's two device rows are listed.
        assertEquals(Arrays.asList("86寸交互平板|交互平板|4|50.0|0.0|75.0|50.0|25.0",
                "激光投影仪|投影仪|3|33.3|33.3|33.3|0.0|0.0"), rows(table(activity)));

        // each filter's table takes the place of the one before
        filter(activity, "多媒体设备", "投影仪");
        // The first filter leaves one row.
        Backend.idleUntil(() -> rows(table(activity)).size() == 1);
        filter(activity, "多媒体设备", "交互平板");
        // The poll waits for the second filter's row, then exactly one table fragment is shown.
        Backend.idleUntil(() -> rows(table(activity)).get(0).startsWith("86寸"));
        assertEquals(1, shown(activity.getSupportFragmentManager(), StatTableFragment.class).size());
        StatTableFragment filtered = table(activity);

        // pulling down to refresh asks again for the same device type
        SwipeRefreshLayout.OnRefreshListener refresh = field(filtered.getView().findViewById(R.id.stat_table_refresh), "mListener");
        refresh.onRefresh();
        // Polls the fragment's mLoadingPage until it is 0, then reads the rows.
        Backend.idleUntil(() -> (int) field(filtered, "mLoadingPage") == 0);
        assertEquals(Arrays.asList("86寸交互平板|交互平板|4|50.0|0.0|75.0|50.0|25.0"), rows(filtered));
        // a screen opened after a refresh starts with its first load
        assertEquals(2, rows(table(open(ManufacturerEvaluactionEquipmentListActivity.class, "1", "v3"))).size());

        // an empty result shows the empty view alone
        filter(activity, "计算机设备", "台式计算机");
        Backend.idleUntil(() -> find(activity, ReportEmptyFragment.class) != null);
        // No table fragment stays shown next to the empty view.
        assertEquals(0, shown(activity.getSupportFragmentManager(), StatTableFragment.class).size());
        assertTrue(texts(activity.findViewById(R.id.content)).contains("暂无数据"));
    }
}
