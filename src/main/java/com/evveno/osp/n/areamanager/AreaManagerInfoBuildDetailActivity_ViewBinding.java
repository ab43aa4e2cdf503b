/*
 * Fills the twelve @BindView fields of AreaManagerInfoBuildDetailActivity from a view tree and
 * clears them again, in the ButterKnife style. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails if the id is missing or the view has another type.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.evveno.osp.n.areamanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class AreaManagerInfoBuildDetailActivity_ViewBinding implements Unbinder {
  private AreaManagerInfoBuildDetailActivity target;

  @UiThread
  public AreaManagerInfoBuildDetailActivity_ViewBinding(AreaManagerInfoBuildDetailActivity target) {
    // Searches the window's decor view, the root of the whole window, so every id in the activity
    // layout, the toolbar included, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaManagerInfoBuildDetailActivity_ViewBinding(AreaManagerInfoBuildDetailActivity target,
      View source) {
    // Kept so unbind can reach the same activity and clear its fields.
    this.target = target;

    // The quoted field name appears in the error thrown when a lookup fails.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvDeviceTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvDeviceTotalAmount, "field 'tvDeviceTotalAmount'", TextView.class);
    target.tvProjectTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvProjectTotalAmount, "field 'tvProjectTotalAmount'", TextView.class);
    target.tvNewDeviceAmount = Utils.findRequiredViewAsType(source, R.id.tvNewDeviceAmount, "field 'tvNewDeviceAmount'", TextView.class);
    target.tvNewDeviceRate = Utils.findRequiredViewAsType(source, R.id.tvNewDeviceRate, "field 'tvNewDeviceRate'", TextView.class);
    target.tvNewProjectRate = Utils.findRequiredViewAsType(source, R.id.tvNewProjectRate, "field 'tvNewProjectRate'", TextView.class);
    target.tvOnlineAmount = Utils.findRequiredViewAsType(source, R.id.tvOnlineAmount, "field 'tvOnlineAmount'", TextView.class);
    target.tvOnlineRate = Utils.findRequiredViewAsType(source, R.id.tvOnlineRate, "field 'tvOnlineRate'", TextView.class);
    target.tvOfflineAmount = Utils.findRequiredViewAsType(source, R.id.tvOfflineAmount, "field 'tvOfflineAmount'", TextView.class);
    target.tvDeviceOpenRate = Utils.findRequiredViewAsType(source, R.id.tvDeviceOpenRate, "field 'tvDeviceOpenRate'", TextView.class);
    target.tvWarningPercent = Utils.findRequiredViewAsType(source, R.id.tvWarningPercent, "field 'tvWarningPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is cleared before the fields are nulled, so a repeated call hits the null
    // check and throws.
    AreaManagerInfoBuildDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views, and any later access
    // to them sees null.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.tvDeviceTotalAmount = null;
    target.tvProjectTotalAmount = null;
    target.tvNewDeviceAmount = null;
    target.tvNewDeviceRate = null;
    target.tvNewProjectRate = null;
    target.tvOnlineAmount = null;
    target.tvOnlineRate = null;
    target.tvOfflineAmount = null;
    target.tvDeviceOpenRate = null;
    target.tvWarningPercent = null;
  }
}
