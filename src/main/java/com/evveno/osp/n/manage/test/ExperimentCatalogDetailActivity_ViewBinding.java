/*
 * Binds the activity's toolbar title, toolbar and content views by id, and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as the root to search.
 */
package com.evveno.osp.n.manage.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ExperimentCatalogDetailActivity_ViewBinding implements Unbinder {
  private ExperimentCatalogDetailActivity target;

  @UiThread
  public ExperimentCatalogDetailActivity_ViewBinding(ExperimentCatalogDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperimentCatalogDetailActivity_ViewBinding(ExperimentCatalogDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all three ids.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentCatalogDetailActivity target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mContent = null;
  }
}
