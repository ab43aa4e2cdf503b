/*
 * Binds the trend fragment's views. The constructor looks up each id in the given root view and
 * assigns the matching fragment field, and findRequiredViewAsType fails when a view is missing or
 * of the wrong type. unbind nulls the same fields and the stored target, so a binding can be
 * cleared only once.
 */
package com.evveno.osp.n.manage.appanalysis.trend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.mobile.support.chart.BarChart;
import com.evveno.mobile.support.chart.BarChartBackgroundView;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.HalfDashBoardChart;
import com.evveno.osp.n.R;

public class UsingTrendAnalysisFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Setting it to null marks the binding as cleared.
   */
  private UsingTrendAnalysisFragment target;

  @UiThread
  public UsingTrendAnalysisFragment_ViewBinding(UsingTrendAnalysisFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message, so a layout that lacks an id or uses
    // another view type points straight to the field.
    target.mRlStartDate = Utils.findRequiredViewAsType(source, R.id.rl_start_date, "field 'mRlStartDate'", RelativeLayout.class);
    target.mRlEndDate = Utils.findRequiredViewAsType(source, R.id.rl_end_date, "field 'mRlEndDate'", RelativeLayout.class);
    target.mHalfView = Utils.findRequiredViewAsType(source, R.id.half_view, "field 'mHalfView'", HalfDashBoardChart.class);
    target.mChartEquipmentCount = Utils.findRequiredViewAsType(source, R.id.chart_equipment_count, "field 'mChartEquipmentCount'", GradientRoundedRectangleChart.class);
    target.mChartEquipmentOpeningRate = Utils.findRequiredViewAsType(source, R.id.chart_equipment_opening_rate, "field 'mChartEquipmentOpeningRate'", GradientRoundedRectangleChart.class);
    target.mChartPercentOfAlarmEquipment = Utils.findRequiredViewAsType(source, R.id.chart_percent_of_alarm_equipment, "field 'mChartPercentOfAlarmEquipment'", GradientRoundedRectangleChart.class);
    target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mTvText2'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvTipX = Utils.findRequiredViewAsType(source, R.id.tv_tip_x, "field 'mTvTipX'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", BarChart.class);
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChartBackgroundView.class);
    target.mViewNoDataBarChart = Utils.findRequiredViewAsType(source, R.id.view_no_data_bar_chart, "field 'mViewNoDataBarChart'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsingTrendAnalysisFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment no longer holds references to the
    // views.
    target.mRlStartDate = null;
    target.mRlEndDate = null;
    target.mHalfView = null;
    target.mChartEquipmentCount = null;
    target.mChartEquipmentOpeningRate = null;
    target.mChartPercentOfAlarmEquipment = null;
    target.mTvText2 = null;
    target.mTvTip = null;
    target.mTvTipX = null;
    target.mBar = null;
    target.mTvStartDate = null;
    target.mTvEndDate = null;
    target.mChart = null;
    target.mViewNoDataBarChart = null;
  }
}
