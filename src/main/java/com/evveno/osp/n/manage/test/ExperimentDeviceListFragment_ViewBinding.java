/*
 * Binds the tvDeviceExtra view found under the given root into ExperimentDeviceListFragment's
 * field, throwing if it is missing or not a TextView, and nulls the field on unbind.
 */
package com.evveno.osp.n.manage.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ExperimentDeviceListFragment_ViewBinding implements Unbinder {
  private ExperimentDeviceListFragment target;

  @UiThread
  public ExperimentDeviceListFragment_ViewBinding(ExperimentDeviceListFragment target, View source) {
    this.target = target;

    target.tvDeviceExtra = Utils.findRequiredViewAsType(source, R.id.tvDeviceExtra, "field 'tvDeviceExtra'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentDeviceListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceExtra = null;
  }
}
