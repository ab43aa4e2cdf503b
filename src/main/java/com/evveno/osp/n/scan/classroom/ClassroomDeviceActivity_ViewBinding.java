/*
 * Connects ClassroomDeviceActivity's three view fields to the views with matching ids, and clears
 * them again on unbind. Each lookup throws an exception if the id is missing or the view has
 * another type.
 */
package com.evveno.osp.n.scan.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ClassroomDeviceActivity_ViewBinding implements Unbinder {
  private ClassroomDeviceActivity target;

  @UiThread
  public ClassroomDeviceActivity_ViewBinding(ClassroomDeviceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassroomDeviceActivity_ViewBinding(ClassroomDeviceActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassroomDeviceActivity target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mContent = null;
  }
}
