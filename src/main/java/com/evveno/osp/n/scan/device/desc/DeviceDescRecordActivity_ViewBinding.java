/*
 * Binds the toolbar title, the toolbar and the description field of DeviceDescRecordActivity into
 * its fields, and unbind clears them. Each lookup fails at once if a view is missing or has
 * another type.
 */
package com.evveno.osp.n.scan.device.desc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class DeviceDescRecordActivity_ViewBinding implements Unbinder {
  private DeviceDescRecordActivity target;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  @UiThread
  public DeviceDescRecordActivity_ViewBinding(DeviceDescRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDescRecordActivity_ViewBinding(DeviceDescRecordActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtDeviceDesc = Utils.findRequiredViewAsType(source, R.id.et_device_desc, "field 'mEtDeviceDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDescRecordActivity target = this.target;
    // Calling unbind twice fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtDeviceDesc = null;
  }
}
