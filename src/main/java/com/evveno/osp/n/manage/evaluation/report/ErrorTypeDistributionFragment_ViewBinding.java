/*
 * Connects the five @BindView fields of ErrorTypeDistributionFragment to child views of the given
 * source view. Each lookup uses the field's id and type, and ButterKnife's findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind sets every field and the stored target
 * back to null.
 */
package com.evveno.osp.n.manage.evaluation.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;

public class ErrorTypeDistributionFragment_ViewBinding implements Unbinder {
  private ErrorTypeDistributionFragment target;

  @UiThread
  public ErrorTypeDistributionFragment_ViewBinding(ErrorTypeDistributionFragment target,
      View source) {
    this.target = target;

    // The ids here must match the ones in the @BindView annotations, or the fields stay unbound
    // and a lookup fails.
    target.mDountsChart = Utils.findRequiredViewAsType(source, R.id.dounts_chart, "field 'mDountsChart'", DonutsChart.class);
    target.mPtvView = Utils.findRequiredViewAsType(source, R.id.ptv_view, "field 'mPtvView'", PolyTextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", Button.class);
    target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'mViewEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorTypeDistributionFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDountsChart = null;
    target.mPtvView = null;
    target.mTvTip = null;
    target.mBtnBack = null;
    target.mViewEmpty = null;
  }
}
