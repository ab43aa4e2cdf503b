/*
 * Binds the three views of ExperimentDeviceListActivity by id into its fields, and clears them
 * again on unbind.
 */
package com.evveno.osp.n.manage.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ExperimentDeviceListActivity_ViewBinding implements Unbinder {
  private ExperimentDeviceListActivity target;

  @UiThread
  public ExperimentDeviceListActivity_ViewBinding(ExperimentDeviceListActivity target) {
    // Searches from the window's decor view, so the lookups only succeed once the activity's
    // layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperimentDeviceListActivity_ViewBinding(ExperimentDeviceListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes the library throw
    // with the field name in the message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentDeviceListActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mContent = null;
  }
}
