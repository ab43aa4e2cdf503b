/*
 * Binds fifteen views from a fragment's layout onto fields of an AppAnalysisSchoolFragment and
 * later clears them. The constructor looks up each view by id with ButterKnife's
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view is not of the given
 * class, so the layout must contain every listed id with a matching type. unbind is meant to be
 * called once after construction: it drops the stored target and nulls every bound field, so the
 * fragment stops holding view references.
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

import com.evveno.mobile.support.chart.CirclePercentChart;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientLineChart;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;

public class AppAnalysisSchoolFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private AppAnalysisSchoolFragment target;

  /**
   * Annotated to run on the UI thread; each quoted string only describes the field and is used in
   * the exception message when a lookup fails.
   */
  @UiThread
  public AppAnalysisSchoolFragment_ViewBinding(AppAnalysisSchoolFragment target, View source) {
    this.target = target;

    // Both opening-rate and day-usage-time charts are the same GradientRoundedRectangleChart
    // class, told apart only by their ids.
    target.mChartEquipmentOpeningRate = Utils.findRequiredViewAsType(source, R.id.chart_equipment_opening_rate, "field 'mChartEquipmentOpeningRate'", GradientRoundedRectangleChart.class);
    target.mChartEquipmentDayUsageTime = Utils.findRequiredViewAsType(source, R.id.chart_equipment_day_usage_time, "field 'mChartEquipmentDayUsageTime'", GradientRoundedRectangleChart.class);
    target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mTvText2'", TextView.class);
    target.mGroup1 = Utils.findRequiredViewAsType(source, R.id.group1, "field 'mGroup1'", RadioGroup.class);
    target.mGroup2 = Utils.findRequiredViewAsType(source, R.id.group2, "field 'mGroup2'", RadioGroup.class);
    target.mGradientLineChart = Utils.findRequiredViewAsType(source, R.id.gradient_line_chart, "field 'mGradientLineChart'", GradientLineChart.class);
    target.mDountsChart = Utils.findRequiredViewAsType(source, R.id.dounts_chart, "field 'mDountsChart'", DonutsChart.class);
    target.mPtvView = Utils.findRequiredViewAsType(source, R.id.ptv_view, "field 'mPtvView'", PolyTextView.class);
    target.mTvEquipmentCount = Utils.findRequiredViewAsType(source, R.id.tv_equipment_count, "field 'mTvEquipmentCount'", AppCompatTextView.class);
    target.mTvUseRate = Utils.findRequiredViewAsType(source, R.id.tv_use_rate, "field 'mTvUseRate'", AppCompatTextView.class);
    target.mCirclePercentChartNight = Utils.findRequiredViewAsType(source, R.id.circle_percent_chart_night, "field 'mCirclePercentChartNight'", CirclePercentChart.class);
    target.mCirclePercentChartMorning = Utils.findRequiredViewAsType(source, R.id.circle_percent_chart_morning, "field 'mCirclePercentChartMorning'", CirclePercentChart.class);
    target.mCirclePercentChartAfternoon = Utils.findRequiredViewAsType(source, R.id.circle_percent_chart_afternoon, "field 'mCirclePercentChartAfternoon'", CirclePercentChart.class);
    // Field mLinearLayout is bound to id view_no_data2 as a ConstraintLayout; if the layout
    // declares a different view class there, the typed lookup throws.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.view_no_data2, "field 'mLinearLayout'", ConstraintLayout.class);
    target.mViewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'mViewNoData'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAnalysisSchoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call fails at the null check above
    // instead of running twice.
    this.target = null;

    // Nulling each field lets the views be released while the fragment itself may live on; any
    // later use of these fields in the fragment will see null.
    target.mChartEquipmentOpeningRate = null;
    target.mChartEquipmentDayUsageTime = null;
    target.mTvText2 = null;
    target.mGroup1 = null;
    target.mGroup2 = null;
    target.mGradientLineChart = null;
    target.mDountsChart = null;
    target.mPtvView = null;
    target.mTvEquipmentCount = null;
    target.mTvUseRate = null;
    target.mCirclePercentChartNight = null;
    target.mCirclePercentChartMorning = null;
    target.mCirclePercentChartAfternoon = null;
    target.mLinearLayout = null;
    target.mViewNoData = null;
  }
}
