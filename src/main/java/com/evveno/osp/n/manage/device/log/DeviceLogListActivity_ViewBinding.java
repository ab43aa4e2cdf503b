/*
 * Assigns DeviceLogListActivity's three @BindView fields from views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view, and unbind may succeed
 * only once per binding.
 */
package com.evveno.osp.n.manage.device.log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

/**
 * Description:日志列表界面
 */

public class DeviceLogListActivity_ViewBinding implements Unbinder {
  private DeviceLogListActivity target;

  @UiThread
  public DeviceLogListActivity_ViewBinding(DeviceLogListActivity target) {
    // Delegates with the window's decor view as the search root, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceLogListActivity_ViewBinding(DeviceLogListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name appears in the message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceLogListActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mContent = null;
  }
}
