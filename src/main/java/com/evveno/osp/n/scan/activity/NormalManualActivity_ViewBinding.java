/*
 * Binds NormalManualActivity's toolbar, title and content views by id, and clears them again on
 * unbind. findRequiredViewAsType fails at bind time if a view is missing or has the wrong type, so
 * layout errors surface early.
 */
package com.evveno.osp.n.scan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class NormalManualActivity_ViewBinding implements Unbinder {
  private NormalManualActivity target;

  @UiThread
  public NormalManualActivity_ViewBinding(NormalManualActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalManualActivity_ViewBinding(NormalManualActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalManualActivity target = this.target;
    // Clearing target marks the binding as spent. A second unbind therefore throws instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mContent = null;
  }
}
