/*
 * Binds the type distribution fragment's views for ButterKnife. The constructor finds each
 * required view in source by id and assigns it to the matching fragment field, and unbind clears
 * those fields.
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

public class TypeDistributionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TypeDistributionFragment target;

  @UiThread
  public TypeDistributionFragment_ViewBinding(TypeDistributionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the field in its message.
    target.mDountsChart = Utils.findRequiredViewAsType(source, R.id.dounts_chart, "field 'mDountsChart'", DonutsChart.class);
    target.mPtvView = Utils.findRequiredViewAsType(source, R.id.ptv_view, "field 'mPtvView'", PolyTextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", Button.class);
    target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'mViewEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeDistributionFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDountsChart = null;
    target.mPtvView = null;
    target.mTvTip = null;
    target.mBtnBack = null;
    target.mViewEmpty = null;
  }
}
