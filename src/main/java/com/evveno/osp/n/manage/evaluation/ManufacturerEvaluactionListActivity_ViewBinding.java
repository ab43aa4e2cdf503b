/*
 * Binds ManufacturerEvaluactionListActivity's toolbar and toolbar title to its fields, then nulls
 * them on unbind. The binding keeps the activity only until unbind, and unbind is allowed once per
 * binding.
 */
package com.evveno.osp.n.manage.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ManufacturerEvaluactionListActivity_ViewBinding implements Unbinder {
  private ManufacturerEvaluactionListActivity target;

  /**
   * Delegates to the two-argument constructor with the window's decor view as the root in which
   * the views are looked up.
   */
  @UiThread
  public ManufacturerEvaluactionListActivity_ViewBinding(ManufacturerEvaluactionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManufacturerEvaluactionListActivity_ViewBinding(ManufacturerEvaluactionListActivity target, View source) {
    this.target = target;

    // Each lookup checks both the id and the type, and fails with a message that names the field
    // when the view is missing or has the wrong class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManufacturerEvaluactionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw at the null check above
    // instead of running again.
    this.target = null;

    target.mToolbar = null;
    // After this, the activity's view fields are null, so code that runs after unbind must not use
    // them.
    target.mToolbarTitle = null;
  }
}
