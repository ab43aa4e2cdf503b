/*
 * Binds the activity's layout views into its package-private fields and wires the switch-scan
 * button to the activity's onClick method; unbind undoes both. The one-argument constructor
 * searches from the window's decor view, so it must run after the content view is set. Each lookup
 * throws if the id is absent or the view has the wrong type, with the quoted field name in the
 * message.
 */
package com.evveno.osp.n.manage.device.out;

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

public final class DeviceOutCaptureActivity_ViewBinding implements Unbinder {
  private DeviceOutCaptureActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View captureSwitchScanView;

  @UiThread
  public DeviceOutCaptureActivity_ViewBinding(DeviceOutCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceOutCaptureActivity_ViewBinding(final DeviceOutCaptureActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.capture_switch_scan, "field 'mCaptureSwitchScan' and method 'onClick'");
    target.mCaptureSwitchScan = Utils.castView(view, R.id.capture_switch_scan, "field 'mCaptureSwitchScan'", Button.class);
    captureSwitchScanView = view;
    // A debouncing listener, so rapid repeated taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mZBarScannerView = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mZBarScannerView'", CustomZXingScannerView.class);
    target.mIvBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'mIvBorder'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceOutCaptureActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCaptureSwitchScan = null;
    target.mZBarScannerView = null;
    target.mIvBorder = null;

    captureSwitchScanView.setOnClickListener(null);
    captureSwitchScanView = null;
  }
}
