/*
 * Binds the three views an AlarmLogDetailActivity uses by looking each one up by id in a source
 * view and storing it in the activity's fields, and clears those fields again on unbind. The
 * one-argument constructor uses the window's decor view as the source.
 */
package com.evveno.osp.n.manage.equipmentmonitoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class AlarmLogDetailActivity_ViewBinding implements Unbinder {
  private AlarmLogDetailActivity target;

  @UiThread
  public AlarmLogDetailActivity_ViewBinding(AlarmLogDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmLogDetailActivity_ViewBinding(AlarmLogDetailActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvAlarmLog = Utils.findRequiredViewAsType(source, R.id.tv_alarm_log, "field 'mTvAlarmLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmLogDetailActivity target = this.target;
    // The stored target is nulled on the first unbind, so a second call finds it null and throws.
    // Each binding can therefore be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvAlarmLog = null;
  }
}
