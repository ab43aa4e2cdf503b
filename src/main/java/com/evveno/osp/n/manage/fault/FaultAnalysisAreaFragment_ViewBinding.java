/*
 * Binds the back icon of the area fault analysis fragment for ButterKnife. The constructor looks
 * it up by id in source and assigns the fragment field, and unbind clears it.
 */
package com.evveno.osp.n.manage.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class FaultAnalysisAreaFragment_ViewBinding implements Unbinder {
  private FaultAnalysisAreaFragment target;

  @UiThread
  public FaultAnalysisAreaFragment_ViewBinding(FaultAnalysisAreaFragment target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultAnalysisAreaFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
  }
}
