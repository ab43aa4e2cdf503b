package com.evveno.osp.n.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class NotificationPushDetailActivity_ViewBinding implements Unbinder {
  private NotificationPushDetailActivity target;

  @UiThread
  public NotificationPushDetailActivity_ViewBinding(NotificationPushDetailActivity target) {
    // Uses the window's decor view, so views are looked up in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationPushDetailActivity_ViewBinding(NotificationPushDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'mTvNotificationTitle'", TextView.class);
    target.mTvNotificationDate = Utils.findRequiredViewAsType(source, R.id.tv_notification_date, "field 'mTvNotificationDate'", TextView.class);
    target.mTvNotificationContent = Utils.findRequiredViewAsType(source, R.id.tv_notification_content, "field 'mTvNotificationContent'", TextView.class);
    target.mTvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'mTvUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationPushDetailActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected while the activity object lives on.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvNotificationTitle = null;
    target.mTvNotificationDate = null;
    target.mTvNotificationContent = null;
    target.mTvUrl = null;
  }
}
