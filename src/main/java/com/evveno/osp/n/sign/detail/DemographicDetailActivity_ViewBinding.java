/*
 * Binds DemographicDetailActivity's three view fields to views found by id, and clears them again.
 * The one-argument constructor searches the window's decor view, while the other searches any root
 * it is given. findRequiredViewAsType fails when an id is absent or its view has another type, and
 * names the quoted field in the error.
 */
package com.evveno.osp.n.sign.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class DemographicDetailActivity_ViewBinding implements Unbinder {
  private DemographicDetailActivity target;

  @UiThread
  public DemographicDetailActivity_ViewBinding(DemographicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemographicDetailActivity_ViewBinding(DemographicDetailActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemographicDetailActivity target = this.target;
    // The stored target is nulled before the fields are cleared, so a second unbind throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mContent = null;
  }
}
