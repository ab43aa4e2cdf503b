/*
 * Implements ButterKnife's Unbinder for the fragment. The constructor looks up each annotated view
 * in the source view by id, checks its type and stores it in the matching fragment field, and
 * unbind clears those fields again. The binding holds the fragment between the two calls, and each
 * binding can be unbound only once.
 */
package com.evveno.osp.n.manage.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;
import com.evveno.osp.n.main.HomeManagerTextView;

public class FaultAnalysisTogetherManagerSchoolFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the already-cleared
   * marker.
   */
  private FaultAnalysisTogetherManagerSchoolFragment target;

  @UiThread
  public FaultAnalysisTogetherManagerSchoolFragment_ViewBinding(
      FaultAnalysisTogetherManagerSchoolFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType takes the id, a field description for its error message and the
    // expected class, and throws when the view is missing or of another type; these fourteen
    // lookups must match the fragment's @BindView fields.
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", HomeManagerTextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", HomeManagerTextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", HomeManagerTextView.class);
    target.mTvFaultAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_fault_analysis, "field 'mTvFaultAnalysis'", TextView.class);
    target.mChartFaultCount = Utils.findRequiredViewAsType(source, R.id.chart_fault_count, "field 'mChartFaultCount'", GradientRoundedRectangleChart.class);
    target.mChartFaultService = Utils.findRequiredViewAsType(source, R.id.chart_fault_service, "field 'mChartFaultService'", GradientRoundedRectangleChart.class);
    target.mChartFaultRepair = Utils.findRequiredViewAsType(source, R.id.chart_fault_repair, "field 'mChartFaultRepair'", GradientRoundedRectangleChart.class);
    target.mChartFaultDeal = Utils.findRequiredViewAsType(source, R.id.chart_fault_deal, "field 'mChartFaultDeal'", GradientRoundedRectangleChart.class);
    target.mDountsChart = Utils.findRequiredViewAsType(source, R.id.dounts_chart, "field 'mDountsChart'", DonutsChart.class);
    target.mPtvView = Utils.findRequiredViewAsType(source, R.id.ptv_view, "field 'mPtvView'", PolyTextView.class);
    target.mDountsChart2 = Utils.findRequiredViewAsType(source, R.id.dounts_chart2, "field 'mDountsChart2'", DonutsChart.class);
    target.mPtvView2 = Utils.findRequiredViewAsType(source, R.id.ptv_view2, "field 'mPtvView2'", PolyTextView.class);
    target.mViewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'mViewNoData'", ConstraintLayout.class);
    target.mViewNoData2 = Utils.findRequiredViewAsType(source, R.id.view_no_data2, "field 'mViewNoData2'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultAnalysisTogetherManagerSchoolFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    // After this, every bound field in the fragment is null, so fragment code must not touch these
    // views once unbind has run.
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv4 = null;
    target.mTvFaultAnalysis = null;
    target.mChartFaultCount = null;
    target.mChartFaultService = null;
    target.mChartFaultRepair = null;
    target.mChartFaultDeal = null;
    target.mDountsChart = null;
    target.mPtvView = null;
    target.mDountsChart2 = null;
    target.mPtvView2 = null;
    target.mViewNoData = null;
    target.mViewNoData2 = null;
  }
}
