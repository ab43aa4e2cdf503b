/*
 * Connects the view fields of FaultAnalysisTogetherFragment to the views of an inflated layout and
 * releases them again. The constructor looks up each id under source and assigns the result to the
 * matching field. unbind nulls those fields, and it works only once per binding because it clears
 * its target reference first.
 */
package com.evveno.osp.n.manage.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.osp.n.R;
import com.evveno.osp.n.main.HomeManagerTextView;

public class FaultAnalysisTogetherFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it, so null means the binding is already released.
   */
  private FaultAnalysisTogetherFragment target;

  @UiThread
  public FaultAnalysisTogetherFragment_ViewBinding(FaultAnalysisTogetherFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has a different
    // type. The quoted field name only appears in that error message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_map, "field 'mWebView'", WebView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", HomeManagerTextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", HomeManagerTextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", HomeManagerTextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", HomeManagerTextView.class);
    target.mTvFaultAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_fault_analysis, "field 'mTvFaultAnalysis'", TextView.class);
    target.mChartFaultCount = Utils.findRequiredViewAsType(source, R.id.chart_fault_count, "field 'mChartFaultCount'", GradientRoundedRectangleChart.class);
    target.mChartFaultService = Utils.findRequiredViewAsType(source, R.id.chart_fault_service, "field 'mChartFaultService'", GradientRoundedRectangleChart.class);
    target.mChartFaultRepair = Utils.findRequiredViewAsType(source, R.id.chart_fault_repair, "field 'mChartFaultRepair'", GradientRoundedRectangleChart.class);
    target.mChartFaultDeal = Utils.findRequiredViewAsType(source, R.id.chart_fault_deal, "field 'mChartFaultDeal'", GradientRoundedRectangleChart.class);
    target.mProgressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultAnalysisTogetherFragment target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the fragment no longer holds the old views after unbinding.
    target.mWebView = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTvFaultAnalysis = null;
    target.mChartFaultCount = null;
    target.mChartFaultService = null;
    target.mChartFaultRepair = null;
    target.mChartFaultDeal = null;
    target.mProgressBar1 = null;
  }
}
