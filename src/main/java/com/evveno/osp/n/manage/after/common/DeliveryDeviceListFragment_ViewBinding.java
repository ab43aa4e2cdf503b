/*
 * Links the three view fields of DeliveryDeviceListFragment to their views in the given layout,
 * and clears them again on unbind so the fragment keeps no references to old views.
 */
package com.evveno.osp.n.manage.after.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class DeliveryDeviceListFragment_ViewBinding implements Unbinder {
  private DeliveryDeviceListFragment target;

  @UiThread
  public DeliveryDeviceListFragment_ViewBinding(DeliveryDeviceListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type, and puts the field
    // name in the error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_placeholder, "field 'mLlPlaceholder'", LinearLayout.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryDeviceListFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlPlaceholder = null;
    target.mTvDeviceName = null;
  }
}
