/*
 * Connects the toolbar and its title text view of ManufacturerEvaluactionSupplierListActivity to
 * that activity's fields, and later detaches them. The one-argument constructor looks the views up
 * in the activity's window decor view, and the two-argument one looks in any given root view.
 * unbind clears the fields and may run only once per binding.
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

public class ManufacturerEvaluactionSupplierListActivity_ViewBinding implements Unbinder {
  private ManufacturerEvaluactionSupplierListActivity target;

  @UiThread
  public ManufacturerEvaluactionSupplierListActivity_ViewBinding(ManufacturerEvaluactionSupplierListActivity target) {
    // The decor view is the search root, so the layout holding both ids must already be in the
    // window, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManufacturerEvaluactionSupplierListActivity_ViewBinding(ManufacturerEvaluactionSupplierListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManufacturerEvaluactionSupplierListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
