/*
 * Assigns BindingSharedScanListFragment's recycler_view and btn_add views to its mRecyclerView and
 * mBtnAdd fields for ButterKnife, with no click handlers. unbind clears both fields and throws
 * IllegalStateException if it is called again.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class BindingSharedScanListFragment_ViewBinding implements Unbinder {
  private BindingSharedScanListFragment target;

  @UiThread
  public BindingSharedScanListFragment_ViewBinding(BindingSharedScanListFragment target,
      View source) {
    this.target = target;

    // Both views are required, and the text passed names the field for the failure message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingSharedScanListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnAdd = null;
  }
}
