/*
 * Binds the report activity's view fields by id from a root view and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as that root, so any view in the
 * window can be found. Each lookup is a required one from ButterKnife's Utils, which throws if the
 * id is absent or the view has the wrong type. Unbinding is allowed once: a second call throws.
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
import com.evveno.osp.n.R;

public class ManufacturerEvaluationReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private ManufacturerEvaluationReportActivity target;

  @UiThread
  public ManufacturerEvaluationReportActivity_ViewBinding(
      ManufacturerEvaluationReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManufacturerEvaluationReportActivity_ViewBinding(
      ManufacturerEvaluationReportActivity target, View source) {
    this.target = target;

    // The quoted field description is what the lookup uses in its error message when the view
    // cannot be found or cast.
    target.mImageButton = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mImageButton'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'mTvMenu'", TextView.class);
    target.mDoubleCirclePercentChart = Utils.findRequiredViewAsType(source, R.id.double_circle_percent_chart, "field 'mDoubleCirclePercentChart'", DoubleCirclePercentChart.class);
    target.mRtvError = Utils.findRequiredViewAsType(source, R.id.rtv_error, "field 'mRtvError'", ManufacturerEvaluactionReportTextView.class);
    target.mRtvOuter = Utils.findRequiredViewAsType(source, R.id.rtv_outer, "field 'mRtvOuter'", ManufacturerEvaluactionReportTextView.class);
    target.mChartEquipmentErrorCount = Utils.findRequiredViewAsType(source, R.id.chart_equipment_error_count, "field 'mChartEquipmentErrorCount'", TextView.class);
    target.mCirclePercentChartError = Utils.findRequiredViewAsType(source, R.id.circle_percent_chart_error, "field 'mCirclePercentChartError'", CirclePercentChart.class);
    target.mCirclePercentChartFix = Utils.findRequiredViewAsType(source, R.id.circle_percent_chart_fix, "field 'mCirclePercentChartFix'", CirclePercentChart.class);
    target.mCirclePercentChartMultiFix = Utils.findRequiredViewAsType(source, R.id.circle_percent_chart_multi_fix, "field 'mCirclePercentChartMultiFix'", CirclePercentChart.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // Both views are bound as plain View with no type check, since the activity only changes their
    // visibility.
    target.mRadioGroupV1 = Utils.findRequiredView(source, R.id.radio_group_v1, "field 'mRadioGroupV1'");
    target.mRadioGroupV2 = Utils.findRequiredView(source, R.id.radio_group_v2, "field 'mRadioGroupV2'");
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio_group_1, "field 'mRadioGroup1'", RadioButton.class);
    target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.radio_group_2, "field 'mRadioGroup2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManufacturerEvaluationReportActivity target = this.target;
    // A second unbind throws instead of doing nothing, which makes a doubled unbind show up right
    // away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no reference to the views once unbind has
    // run.
    target.mImageButton = null;
    target.mTvTitle = null;
    target.mTvMenu = null;
    target.mDoubleCirclePercentChart = null;
    target.mRtvError = null;
    target.mRtvOuter = null;
    target.mChartEquipmentErrorCount = null;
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
