/*
 * Binds the list activity's toolbar title, toolbar and content container to its fields by view id.
 * findRequiredViewAsType fails when a view is absent or has the wrong type. unbind clears the
 * fields again.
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

public class ExperimentNoticeLetterListActivity_ViewBinding implements Unbinder {
  private ExperimentNoticeLetterListActivity target;

  @UiThread
  public ExperimentNoticeLetterListActivity_ViewBinding(ExperimentNoticeLetterListActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperimentNoticeLetterListActivity_ViewBinding(ExperimentNoticeLetterListActivity target,
      View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentNoticeLetterListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mContent = null;
  }
}
