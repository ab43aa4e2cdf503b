/*
 * Connects the activity's annotated fields to views in its layout and wires the switch button to
 * the activity's onClick. The one-argument constructor uses the window's decor view as the root;
 * the other looks up each id under the given view and fails if a required view is missing or has
 * the wrong type. unbind clears every field and the listener, and a second call throws
 * IllegalStateException.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

import me.dm7.barcodescanner.zxing.CustomZXingScannerView;

public final class DeviceBindingCaptureActivity_ViewBinding implements Unbinder {
  private DeviceBindingCaptureActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewCaptureSwitchScan;

  @UiThread
  public DeviceBindingCaptureActivity_ViewBinding(DeviceBindingCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceBindingCaptureActivity_ViewBinding(final DeviceBindingCaptureActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.capture_switch_scan, "field 'mCaptureSwitchScan' and method 'onClick'");
    target.mCaptureSwitchScan = Utils.castView(view, R.id.capture_switch_scan, "field 'mCaptureSwitchScan'", Button.class);
    viewCaptureSwitchScan = view;
    // Butterknife's debouncing listener forwards a click to target.onClick and drops repeat clicks
    // that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mZBarScannerView = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mZBarScannerView'", CustomZXingScannerView.class);
    target.mIvBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'mIvBorder'", ImageView.class);
    target.mTvReceivedProjectTip = Utils.findRequiredViewAsType(source, R.id.tv_received_project_tip, "field 'mTvReceivedProjectTip'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceBindingCaptureActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCaptureSwitchScan = null;
    target.mZBarScannerView = null;
    target.mIvBorder = null;
    target.mTvReceivedProjectTip = null;

    viewCaptureSwitchScan.setOnClickListener(null);
    viewCaptureSwitchScan = null;
  }
}
