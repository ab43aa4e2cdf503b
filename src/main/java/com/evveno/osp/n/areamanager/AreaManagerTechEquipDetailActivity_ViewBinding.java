/*
 * Wires the detail activity's toolbar and eight statistic text views to their layout views, and
 * releases them again. The constructor looks up each view under the given root and assigns it
 * straight into the activity's fields, so those fields must be non-private. unbind nulls them
 * again and may run only once per binding.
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

public class AreaManagerTechEquipDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private AreaManagerTechEquipDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or every lookup below fails.
   */
  @UiThread
  public AreaManagerTechEquipDetailActivity_ViewBinding(AreaManagerTechEquipDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaManagerTechEquipDetailActivity_ViewBinding(AreaManagerTechEquipDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvStandardCategoryAmount = Utils.findRequiredViewAsType(source, R.id.tvStandardCategoryAmount, "field 'tvStandardCategoryAmount'", TextView.class);
    target.tvCurrentCategoryAmount = Utils.findRequiredViewAsType(source, R.id.tvCurrentCategoryAmount, "field 'tvCurrentCategoryAmount'", TextView.class);
    target.tvLackCategoryAmount = Utils.findRequiredViewAsType(source, R.id.tvLackCategoryAmount, "field 'tvLackCategoryAmount'", TextView.class);
    target.tvHasCategroyRate = Utils.findRequiredViewAsType(source, R.id.tvHasCategroyRate, "field 'tvHasCategroyRate'", TextView.class);
    target.tvStandardAmount = Utils.findRequiredViewAsType(source, R.id.tvStandardAmount, "field 'tvStandardAmount'", TextView.class);
    target.tvCurrentAmount = Utils.findRequiredViewAsType(source, R.id.tvCurrentAmount, "field 'tvCurrentAmount'", TextView.class);
    target.tvLackAmount = Utils.findRequiredViewAsType(source, R.id.tvLackAmount, "field 'tvLackAmount'", TextView.class);
    target.tvHasAountRate = Utils.findRequiredViewAsType(source, R.id.tvHasAountRate, "field 'tvHasAountRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaManagerTechEquipDetailActivity target = this.target;
    // A second unbind lands here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the released views.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.tvStandardCategoryAmount = null;
    target.tvCurrentCategoryAmount = null;
    target.tvLackCategoryAmount = null;
    target.tvHasCategroyRate = null;
    target.tvStandardAmount = null;
    target.tvCurrentAmount = null;
    target.tvLackAmount = null;
    target.tvHasAountRate = null;
  }
}
