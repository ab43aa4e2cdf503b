/*
 * Binds the views of a ManufacturerEvaluactionSupplierFragment's layout to that fragment's fields,
 * and clears them again later. The constructor looks up each view under the given source view and
 * stores it directly on the target. unbind() reverses this by setting every field back to null.
 * The target reference is the only state kept, and it records whether the bindings are still live.
 * The constructor has to run before the fragment touches any bound field, and unbind may run only
 * once per binding.
 */
package com.evveno.osp.n.manage.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.mobile.support.chart.BarChart;
import com.evveno.mobile.support.chart.BarChartBackgroundView;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;

public class ManufacturerEvaluactionSupplierFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; null means unbind has already run.
   */
  private ManufacturerEvaluactionSupplierFragment target;

  /**
   * Each ButterKnife lookup throws IllegalStateException if the id is absent under source or the
   * view is not of the requested class, and the quoted field name in the message says which
   * binding failed. A layout missing any one of these ids therefore stops the binding at that
   * line.
   */
  @UiThread
  public ManufacturerEvaluactionSupplierFragment_ViewBinding(
      ManufacturerEvaluactionSupplierFragment target, View source) {
    this.target = target;

    target.mGuideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'mGuideline'", Guideline.class);
    target.mChartManufacturer = Utils.findRequiredViewAsType(source, R.id.chart_manufacturer, "field 'mChartManufacturer'", GradientRoundedRectangleChart.class);
    target.mChartEquipmentCount = Utils.findRequiredViewAsType(source, R.id.chart_equipment_count, "field 'mChartEquipmentCount'", GradientRoundedRectangleChart.class);
    target.mDountsChart = Utils.findRequiredViewAsType(source, R.id.dounts_chart, "field 'mDountsChart'", DonutsChart.class);
    target.mDountsChart2 = Utils.findRequiredViewAsType(source, R.id.dounts_chart2, "field 'mDountsChart2'", DonutsChart.class);
    target.mPtvView = Utils.findRequiredViewAsType(source, R.id.ptv_view, "field 'mPtvView'", PolyTextView.class);
    target.mPtvView2 = Utils.findRequiredViewAsType(source, R.id.ptv_view2, "field 'mPtvView2'", PolyTextView.class);
    target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mTvText2'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", BarChart.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvTipX = Utils.findRequiredViewAsType(source, R.id.tv_tip_x, "field 'mTvTipX'", TextView.class);
    // The layout id chart, not a matching name, is what fills mBarChartBackgroundView, so renaming
    // that id breaks this binding.
    target.mBarChartBackgroundView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mBarChartBackgroundView'", BarChartBackgroundView.class);
    // radio_group_1 and radio_group_2 are bound as RadioButton, while the container radio_group
    // below is bound as RadioGroup.
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio_group_1, "field 'mRadioGroup1'", RadioButton.class);
    target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.radio_group_2, "field 'mRadioGroup2'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // These two are fetched as plain View with no cast, so any widget type under these ids is
    // accepted.
    target.mRadioGroupV1 = Utils.findRequiredView(source, R.id.radio_group_v1, "field 'mRadioGroupV1'");
    target.mRadioGroupV2 = Utils.findRequiredView(source, R.id.radio_group_v2, "field 'mRadioGroupV2'");
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
    target.mLl2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'mLl2'", LinearLayout.class);
    target.mViewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'mViewNoData'", ConstraintLayout.class);
    // The id view_no_data1 feeds the field mViewNoData2.
    target.mViewNoData2 = Utils.findRequiredViewAsType(source, R.id.view_no_data1, "field 'mViewNoData2'", ConstraintLayout.class);
    target.mViewNoDataBarChart = Utils.findRequiredViewAsType(source, R.id.view_no_data_bar_chart, "field 'mViewNoDataBarChart'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManufacturerEvaluactionSupplierFragment target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding holds nothing even
    // though the fragment object lives on.
    this.target = null;

    target.mGuideline = null;
    target.mChartManufacturer = null;
    target.mChartEquipmentCount = null;
    target.mDountsChart = null;
    target.mDountsChart2 = null;
    target.mPtvView = null;
    target.mPtvView2 = null;
    target.mTvText2 = null;
    target.mBar = null;
    target.mTvTip = null;
    target.mTvTipX = null;
    target.mBarChartBackgroundView = null;
    target.mRadioGroup1 = null;
    target.mRadioGroup2 = null;
    target.mRadioGroup = null;
    target.mRadioGroupV1 = null;
    target.mRadioGroupV2 = null;
    target.mLl1 = null;
    target.mLl2 = null;
    target.mViewNoData = null;
    target.mViewNoData2 = null;
    target.mViewNoDataBarChart = null;
  }
}
