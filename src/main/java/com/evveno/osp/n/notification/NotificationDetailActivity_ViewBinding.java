/*
 * Looks up the notification detail screen's toolbar, text views and two panels, stores them in the
 * activity's fields, and clears those fields in unbind. A binding object can be unbound only once.
 */
package com.evveno.osp.n.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    // Searches the window's decor view, so the activity's content must already be set. Otherwise
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so
    // activity_notification_detail must provide all seven ids.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'mTvNotificationTitle'", TextView.class);
    target.mTvNotificationDate = Utils.findRequiredViewAsType(source, R.id.tv_notification_date, "field 'mTvNotificationDate'", TextView.class);
    target.mTvNotificationContent = Utils.findRequiredViewAsType(source, R.id.tv_notification_content, "field 'mTvNotificationContent'", TextView.class);
    target.mSvDeleted = Utils.findRequiredViewAsType(source, R.id.sv_deleted, "field 'mSvDeleted'", ScrollView.class);
    target.mRlDeleted = Utils.findRequiredViewAsType(source, R.id.rl_deleted, "field 'mRlDeleted'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the activity no longer holds its view tree through these fields.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvNotificationTitle = null;
    target.mTvNotificationDate = null;
    target.mTvNotificationContent = null;
    target.mSvDeleted = null;
    target.mRlDeleted = null;
  }
}
