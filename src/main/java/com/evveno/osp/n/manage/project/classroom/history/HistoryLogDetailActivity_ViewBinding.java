/*
 * Binds the toolbar, its title and the history-log text view of HistoryLogDetailActivity, and
 * clears them again in unbind, which may be called only once.
 */
package com.evveno.osp.n.manage.project.classroom.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class HistoryLogDetailActivity_ViewBinding implements Unbinder {
  private HistoryLogDetailActivity target;

  @UiThread
  public HistoryLogDetailActivity_ViewBinding(HistoryLogDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryLogDetailActivity_ViewBinding(HistoryLogDetailActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvHistoryLog = Utils.findRequiredViewAsType(source, R.id.tv_history_log, "field 'mTvHistoryLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryLogDetailActivity target = this.target;
    // Throws on a repeated call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvHistoryLog = null;
  }
}
