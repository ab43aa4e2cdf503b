/*
 * Binds AppManagerFragment's mRecyclerView to the recyclerView view in the inflated layout,
 * failing at bind time if that view is missing or of another type.
 */
package com.evveno.osp.n.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class AppManagerFragment_ViewBinding implements Unbinder {
  private AppManagerFragment target;

  @UiThread
  public AppManagerFragment_ViewBinding(AppManagerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppManagerFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws, and the
    // fragment no longer holds the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
