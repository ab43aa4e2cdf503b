/*
 * Connects each annotated view field of the supplier report activity to its view by id, and
 * disconnects them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. Each lookup requires the id to exist and, where a type
 * is given, to match it. unbind sets every field and the stored target to null, so a second call
 * fails.
 */
package com.evveno.osp.n.manage.evaluation.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.mobile.support.chart.CirclePercentChart;
import com.evveno.mobile.support.chart.DoubleCirclePercentChart;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.osp.n.R;

public class ManufacturerEvaluationSupplierReportActivity_ViewBinding implements Unbinder {
  private ManufacturerEvaluationSupplierReportActivity target;

  @UiThread
  public ManufacturerEvaluationSupplierReportActivity_ViewBinding(ManufacturerEvaluationSupplierReportActivity target) {
    // Uses the activity's whole window as the search root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManufacturerEvaluationSupplierReportActivity_ViewBinding(ManufacturerEvaluationSupplierReportActivity target, View source) {
    this.target = target;

    // Fails at once with a message naming the field when the id is missing or its view is not of
    // the expected class, instead of leaving a null field.
    target.mImageButton = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mImageButton'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'mTvMenu'", TextView.class);
    target.mDoubleCirclePercentChart = Utils.findRequiredViewAsType(source, R.id.double_circle_percent_chart, "field 'mDoubleCirclePercentChart'", DoubleCirclePercentChart.class);
    target.mRtvError = Utils.findRequiredViewAsType(source, R.id.rtv_error, "field 'mRtvError'", ManufacturerEvaluactionReportTextView.class);
    target.mRtvOuter = Utils.findRequiredViewAsType(source, R.id.rtv_outer, "field 'mRtvOuter'", ManufacturerEvaluactionReportTextView.class);
    target.mChartEquipmentErrorCount = Utils.findRequiredViewAsType(source, R.id.chart_equipment_error_count, "field 'mChartEquipmentErrorCount'", GradientRoundedRectangleChart.class);
    target.mChartEquipmentServiceDay = Utils.findRequiredViewAsType(source, R.id.chart_equipment_service_day, "field 'mChartEquipmentServiceDay'", GradientRoundedRectangleChart.class);
    target.mCirclePercentChartError = Utils.findRequiredViewAsType(source, R.id.circle_percent_chart_error, "field 'mCirclePercentChartError'", CirclePercentChart.class);
    target.mCirclePercentChartFix = Utils.findRequiredViewAsType(source, R.id.circle_percent_chart_fix, "field 'mCirclePercentChartFix'", CirclePercentChart.class);
    target.mCirclePercentChartMultiFix = Utils.findRequiredViewAsType(source, R.id.circle_percent_chart_multi_fix, "field 'mCirclePercentChartMultiFix'", CirclePercentChart.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // These two views are looked up without a type check because the fields are plain View, which
    // any view can fill.
    target.mRadioGroupV1 = Utils.findRequiredView(source, R.id.radio_group_v1, "field 'mRadioGroupV1'");
    target.mRadioGroupV2 = Utils.findRequiredView(source, R.id.radio_group_v2, "field 'mRadioGroupV2'");
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio_group_1, "field 'mRadioGroup1'", RadioButton.class);
    target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.radio_group_2, "field 'mRadioGroup2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManufacturerEvaluationSupplierReportActivity target = this.target;
    // Guards against a second unbind: target is cleared on the first call, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are nulled.
    this.target = null;

    // Nulling each field releases the views, so the activity holds no references to them after
    // unbind.
    target.mImageButton = null;
    target.mTvTitle = null;
    target.mTvMenu = null;
    target.mDoubleCirclePercentChart = null;
    target.mRtvError = null;
    target.mRtvOuter = null;
    target.mChartEquipmentErrorCount = null;
    target.mChartEquipmentServiceDay = null;
    target.mCirclePercentChartError = null;
    target.mCirclePercentChartFix = null;
    target.mCirclePercentChartMultiFix = null;
    target.mRadioGroup = null;
    target.mRadioGroupV1 = null;
    target.mRadioGroupV2 = null;
    target.mRadioGroup1 = null;
    target.mRadioGroup2 = null;
  }
}
