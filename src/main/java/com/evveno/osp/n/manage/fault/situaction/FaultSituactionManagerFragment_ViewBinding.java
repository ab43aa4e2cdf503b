/*
 * Connects the fragment's annotated view fields to the views of an inflated layout and detaches
 * them again. The constructor looks up each id in source and stores the cast view in the matching
 * field of target. unbind nulls those same fields and then the stored target, so the fragment
 * stops holding the views. The constructor and unbind list the same seventeen fields in the same
 * order.
 */
package com.evveno.osp.n.manage.fault.situaction;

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
import com.evveno.osp.n.R;
import com.evveno.osp.n.main.HomeManagerTextView;

public class FaultSituactionManagerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it first, using its null
   * state to detect a second call.
   */
  private FaultSituactionManagerFragment target;

  /**
   * This constructor is meant for the UI thread. findRequiredViewAsType throws when an id is
   * absent from source or its view is not of the requested class, and the quoted field text names
   * the field in that error.
   */
  @UiThread
  public FaultSituactionManagerFragment_ViewBinding(FaultSituactionManagerFragment target,
      View source) {
    this.target = target;

    target.mRlStartDate = Utils.findRequiredViewAsType(source, R.id.rl_start_date, "field 'mRlStartDate'", RelativeLayout.class);
    target.mRlEndDate = Utils.findRequiredViewAsType(source, R.id.rl_end_date, "field 'mRlEndDate'", RelativeLayout.class);
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mTvText2'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvTipX = Utils.findRequiredViewAsType(source, R.id.tv_tip_x, "field 'mTvTipX'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", BarChart.class);
    target.mChartFaultCount = Utils.findRequiredViewAsType(source, R.id.chart_fault_count, "field 'mChartFaultCount'", GradientRoundedRectangleChart.class);
    target.mChartFaultService = Utils.findRequiredViewAsType(source, R.id.chart_fault_service, "field 'mChartFaultService'", GradientRoundedRectangleChart.class);
    target.mChartFaultRepair = Utils.findRequiredViewAsType(source, R.id.chart_fault_repair, "field 'mChartFaultRepair'", GradientRoundedRectangleChart.class);
    target.mChartFaultDeal = Utils.findRequiredViewAsType(source, R.id.chart_fault_deal, "field 'mChartFaultDeal'", GradientRoundedRectangleChart.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", HomeManagerTextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", HomeManagerTextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", HomeManagerTextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChartBackgroundView.class);
    target.mViewNoDataBarChart = Utils.findRequiredViewAsType(source, R.id.view_no_data_bar_chart, "field 'mViewNoDataBarChart'", android.support.constraint.ConstraintLayout.class);
  }

  /**
   * unbind may be called only once; a second call finds target null and throws
   * IllegalStateException. Afterwards every bound field of the fragment is null, so fragment code
   * that reads them after unbind gets null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FaultSituactionManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlStartDate = null;
    target.mRlEndDate = null;
    target.mTvStartDate = null;
    target.mTvEndDate = null;
    target.mTvText2 = null;
    target.mTvTip = null;
    target.mTvTipX = null;
    target.mBar = null;
    target.mChartFaultCount = null;
    target.mChartFaultService = null;
    target.mChartFaultRepair = null;
    target.mChartFaultDeal = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv4 = null;
    target.mChart = null;
    target.mViewNoDataBarChart = null;
  }
}
