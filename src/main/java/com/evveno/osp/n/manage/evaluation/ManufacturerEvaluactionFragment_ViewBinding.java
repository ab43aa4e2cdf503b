/*
 * Binds the views of ManufacturerEvaluactionFragment to its fields and later releases them, using
 * ButterKnife. The constructor looks up each view by id under the given root view, casts it to the
 * field's declared type and assigns it to the fragment. unbind reverses this by setting every
 * bound field to null. The constructor must run once with the inflated root. unbind may then be
 * called exactly once, because a second call throws.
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

public class ManufacturerEvaluactionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It is cleared in unbind, and a null value marks
   * the bindings as already released.
   */
  private ManufacturerEvaluactionFragment target;

  @UiThread
  public ManufacturerEvaluactionFragment_ViewBinding(ManufacturerEvaluactionFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source, or the view cannot be cast to the
    // given class, ButterKnife fails with an exception whose message names the field in the quoted
    // string. A layout change that drops an id therefore breaks here at bind time, not later at
    // use.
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
    // Fields are matched to layout ids by the explicit R.id constant, not by field name, so this
    // field is filled from the view with id chart.
    target.mBarChartBackgroundView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mBarChartBackgroundView'", BarChartBackgroundView.class);
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio_group_1, "field 'mRadioGroup1'", RadioButton.class);
    target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.radio_group_2, "field 'mRadioGroup2'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // These two use the untyped lookup, so the fragment receives them as plain View instances with
    // no cast check.
    target.mRadioGroupV1 = Utils.findRequiredView(source, R.id.radio_group_v1, "field 'mRadioGroupV1'");
    target.mRadioGroupV2 = Utils.findRequiredView(source, R.id.radio_group_v2, "field 'mRadioGroupV2'");
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
    target.mLl2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'mLl2'", LinearLayout.class);
    target.mViewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'mViewNoData'", ConstraintLayout.class);
    target.mViewNoData2 = Utils.findRequiredViewAsType(source, R.id.view_no_data1, "field 'mViewNoData2'", ConstraintLayout.class);
    target.mViewNoDataBarChart = Utils.findRequiredViewAsType(source, R.id.view_no_data_bar_chart, "field 'mViewNoDataBarChart'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManufacturerEvaluactionFragment target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException instead of a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment once
    // unbind has started.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment keeps no references
    // to a destroyed view hierarchy. Any field added to the constructor needs a matching line
    // here.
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
