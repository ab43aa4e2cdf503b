/*
 * Binds the back ImageView of FaultAnalysisTypeFragment from the inflated view and clears it again
 * on unbind.
 */
package com.evveno.osp.n.manage.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class FaultAnalysisTypeFragment_ViewBinding implements Unbinder {
  private FaultAnalysisTypeFragment target;

  @UiThread
  public FaultAnalysisTypeFragment_ViewBinding(FaultAnalysisTypeFragment target, View source) {
    this.target = target;

    // Fails if the view with id iv_back is missing or is not an ImageView.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultAnalysisTypeFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
  }
}
