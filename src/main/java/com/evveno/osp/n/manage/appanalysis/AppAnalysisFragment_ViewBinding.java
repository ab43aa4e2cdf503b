/*
 * Fills AppAnalysisFragment's eighteen view fields from a source view, by id and type, and clears
 * them all on unbind. Every lookup is required, so a layout that lacks one of these ids, or holds
 * a view of another type there, fails during binding rather than later on use. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.evveno.osp.n.manage.appanalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.mobile.support.chart.BarChart;
import com.evveno.mobile.support.chart.BarChartBackgroundView;
import com.evveno.mobile.support.chart.DashBoardRateChart;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientLineChart;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;

public class AppAnalysisFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the fields can be nulled; a null value afterwards marks the binding as
     * cleared.
     */
    private AppAnalysisFragment target;

    /**
     * The source is the view to search; unlike the activity binding, there is no decor-view
     * default.
     */
    @UiThread
    public AppAnalysisFragment_ViewBinding(AppAnalysisFragment target, View source) {
        this.target = target;

        // The label in each call is the field name reported if that lookup fails.
        target.mTvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'mTvUsage'", AppCompatTextView.class);
        target.mDashBoardRateChart = Utils.findRequiredViewAsType(source, R.id.dash_board_rate_chart, "field 'mDashBoardRateChart'", DashBoardRateChart.class);
        target.mChartEquipmentCount = Utils.findRequiredViewAsType(source, R.id.chart_equipment_count, "field 'mChartEquipmentCount'", GradientRoundedRectangleChart.class);
        target.mChartEquipmentOpeningRate = Utils.findRequiredViewAsType(source, R.id.chart_equipment_opening_rate, "field 'mChartEquipmentOpeningRate'", GradientRoundedRectangleChart.class);
        target.mChartEquipmentDayUsageTime = Utils.findRequiredViewAsType(source, R.id.chart_equipment_day_usage_time, "field 'mChartEquipmentDayUsageTime'", GradientRoundedRectangleChart.class);
        target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mTvText2'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvTipX = Utils.findRequiredViewAsType(source, R.id.tv_tip_x, "field 'mTvTipX'", TextView.class);
        // mChart is typed BarChartBackgroundView and mBar is typed BarChart, so the bar section's
        // two views are bound from two separate ids.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChartBackgroundView.class);
        target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", BarChart.class);
        // Both radio groups are only bound here; nothing in this class listens to them.
        target.mGroup1 = Utils.findRequiredViewAsType(source, R.id.group1, "field 'mGroup1'", RadioGroup.class);
        target.mGroup2 = Utils.findRequiredViewAsType(source, R.id.group2, "field 'mGroup2'", RadioGroup.class);
        target.mGradientLineChart = Utils.findRequiredViewAsType(source, R.id.gradient_line_chart, "field 'mGradientLineChart'", GradientLineChart.class);
        target.mDountsChart = Utils.findRequiredViewAsType(source, R.id.dounts_chart, "field 'mDountsChart'", DonutsChart.class);
        target.mPtvView = Utils.findRequiredViewAsType(source, R.id.ptv_view, "field 'mPtvView'", PolyTextView.class);
        // mLinearLayout holds the ConstraintLayout with id view_no_data2, not a LinearLayout.
        // Together with mViewNoData and mViewNoDataBarChart, these are three separate views bound
        // from three ids.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.view_no_data2, "field 'mLinearLayout'", ConstraintLayout.class);
        target.mViewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'mViewNoData'", ConstraintLayout.class);
        target.mViewNoDataBarChart = Utils.findRequiredViewAsType(source, R.id.view_no_data_bar_chart, "field 'mViewNoDataBarChart'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field nulled before the views are cleared, so a
        // repeat call fails at the check rather than touching the fragment again.
        AppAnalysisFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so adding a binding means adding a
        // matching line in both places.
        target.mTvUsage = null;
        target.mDashBoardRateChart = null;
        target.mChartEquipmentCount = null;
        target.mChartEquipmentOpeningRate = null;
        target.mChartEquipmentDayUsageTime = null;
        target.mTvText2 = null;
        target.mTvTip = null;
        target.mTvTipX = null;
        target.mChart = null;
        target.mBar = null;
        target.mGroup1 = null;
        target.mGroup2 = null;
        target.mGradientLineChart = null;
        target.mDountsChart = null;
        target.mPtvView = null;
        target.mLinearLayout = null;
        target.mViewNoData = null;
        target.mViewNoDataBarChart = null;
    }
}
