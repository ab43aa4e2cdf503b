/*
 * Assigns the view fields of FaultAnalysisTogetherManagerFragment from an inflated layout and
 * later clears them. The constructor looks up each id under source, and unbind nulls the same
 * fields once, releasing its target first so that a repeat call fails.
 */
package com.evveno.osp.n.manage.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.osp.n.R;
import com.evveno.osp.n.main.HomeManagerTextView;

public class FaultAnalysisTogetherManagerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and null marks the binding as released.
   */
  private FaultAnalysisTogetherManagerFragment target;

  @UiThread
  public FaultAnalysisTogetherManagerFragment_ViewBinding(FaultAnalysisTogetherManagerFragment target,
      View source) {
    this.target = target;

    // Lookup throws if the id is missing under source or the view has a different type. The quoted
    // field name is used only in the error message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_map, "field 'mWebView'", WebView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", HomeManagerTextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", HomeManagerTextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", HomeManagerTextView.class);
    target.mTvFaultAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_fault_analysis, "field 'mTvFaultAnalysis'", TextView.class);
    target.mChartFaultCount = Utils.findRequiredViewAsType(source, R.id.chart_fault_count, "field 'mChartFaultCount'", GradientRoundedRectangleChart.class);
    target.mChartFaultService = Utils.findRequiredViewAsType(source, R.id.chart_fault_service, "field 'mChartFaultService'", GradientRoundedRectangleChart.class);
    target.mChartFaultRepair = Utils.findRequiredViewAsType(source, R.id.chart_fault_repair, "field 'mChartFaultRepair'", GradientRoundedRectangleChart.class);
    target.mChartFaultDeal = Utils.findRequiredViewAsType(source, R.id.chart_fault_deal, "field 'mChartFaultDeal'", GradientRoundedRectangleChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultAnalysisTogetherManagerFragment target = this.target;
    // A second unbind call reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is cleared so the fragment stops referencing the unbound views.
    target.mWebView = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv4 = null;
    target.mTvFaultAnalysis = null;
    target.mChartFaultCount = null;
    target.mChartFaultService = null;
    target.mChartFaultRepair = null;
    target.mChartFaultDeal = null;
  }
}
