/*
 * Connects the fragment's four layout views to its fields and clears them again. The constructor
 * looks up each view by id and fails if one is missing or has the wrong type; unbind then nulls
 * the fields and the stored target.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class DeviceBindListFragment_ViewBinding implements Unbinder {
  private DeviceBindListFragment target;

  @UiThread
  public DeviceBindListFragment_ViewBinding(DeviceBindListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_placeholder, "field 'mLlPlaceholder'", LinearLayout.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceUnbindCount = Utils.findRequiredViewAsType(source, R.id.tv_unbind_device_count, "field 'mTvDeviceUnbindCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBindListFragment target = this.target;
    // A cleared target marks bindings already released, so calling unbind twice throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlPlaceholder = null;
    target.mTvDeviceName = null;
    target.mTvDeviceUnbindCount = null;
  }
}
