/*
 * Fills a SettingsActivity's toolbar, text and row-layout fields by finding each view by resource
 * id, then clears them again on unbind. The constructor does all twelve lookups at once, and
 * unbind nulls the same twelve fields and drops the target. The binding is single-use: after
 * unbind, a second call throws instead of clearing anything.
 */
package com.evveno.osp.n.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; a null value marks the binding as already
   * released.
   */
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different type, throws, and the quoted
    // field name appears in the message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.mRlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'mRlClearCache'", RelativeLayout.class);
    target.mTvChangePwd = Utils.findRequiredViewAsType(source, R.id.tv_change_pwd, "field 'mTvChangePwd'", TextView.class);
    target.mRlChangePwd = Utils.findRequiredViewAsType(source, R.id.rl_change_pwd, "field 'mRlChangePwd'", RelativeLayout.class);
    target.mTvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'mTvCheck'", TextView.class);
    target.mRlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'mRlCheck'", RelativeLayout.class);
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
    target.mRlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    target.mRlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'mRlLogout'", RelativeLayout.class);
    target.mTvSourceCode = Utils.findRequiredViewAsType(source, R.id.tv_source_code, "field 'mTvSourceCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Failing fast here makes a double unbind visible instead of silently doing nothing, so
    // callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvCache = null;
    target.mRlClearCache = null;
    target.mTvChangePwd = null;
    target.mRlChangePwd = null;
    target.mTvCheck = null;
    target.mRlCheck = null;
    target.mTvAbout = null;
    target.mRlAbout = null;
    target.mRlLogout = null;
    target.mTvSourceCode = null;
  }
}
