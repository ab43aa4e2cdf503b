/*
 * Connects the views of a DeviceInCaptureActivity layout to its fields, wires click listeners to
 * its handler methods, and undoes all of it in unbind. The constructor looks up each view by id
 * under the source view, requires it to exist and casts it to the field's type. It keeps each
 * clickable view so its listener can be removed later. Clicks on the switch button call
 * onClickSwitchScan, while the add button and both delete icons call onClick, which tells them
 * apart by view id.
 */
package com.evveno.osp.n.manage.device.in;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

import me.dm7.barcodescanner.zxing.CustomZXingScannerView;

public final class DeviceInCaptureActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private DeviceInCaptureActivity target;

  private View captureSwitchScanView;

  private View btnManualAddView;

  private View ivSnDeleteView;

  private View ivSnOriginalDeleteView;

  @UiThread
  public DeviceInCaptureActivity_ViewBinding(DeviceInCaptureActivity target) {
    // Searches for ids under the window's decor view, so the activity's content view must be set
    // before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInCaptureActivity_ViewBinding(final DeviceInCaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names both the field and
    // the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.capture_switch_scan, "field 'mCaptureSwitchScan' and method 'onClickSwitchScan'");
    target.mCaptureSwitchScan = Utils.castView(view, R.id.capture_switch_scan, "field 'mCaptureSwitchScan'", Button.class);
    captureSwitchScanView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap triggers
    // onClickSwitchScan only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchScan();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRbSn = Utils.findRequiredViewAsType(source, R.id.rb_sn, "field 'mRbSn'", RadioButton.class);
    target.mRbOriginalSn = Utils.findRequiredViewAsType(source, R.id.rb_original_sn, "field 'mRbOriginalSn'", RadioButton.class);
    target.mRgSn = Utils.findRequiredViewAsType(source, R.id.rg_sn, "field 'mRgSn'", RadioGroup.class);
    target.mTvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'mTvSn'", TextView.class);
    target.mLlSn = Utils.findRequiredViewAsType(source, R.id.ll_sn, "field 'mLlSn'", LinearLayout.class);
    target.mTvSnOriginal = Utils.findRequiredViewAsType(source, R.id.tv_sn_original, "field 'mTvSnOriginal'", TextView.class);
    target.mLlSnOriginal = Utils.findRequiredViewAsType(source, R.id.ll_sn_original, "field 'mLlSnOriginal'", LinearLayout.class);
    // The add button is both a field and a click source, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.btn_manual_add, "field 'mAdd' and method 'onClick'");
    target.mAdd = Utils.castView(view, R.id.btn_manual_add, "field 'mAdd'", Button.class);
    btnManualAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mZBarScannerView = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mZBarScannerView'", CustomZXingScannerView.class);
    target.mIvBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'mIvBorder'", ImageView.class);
    // The delete icons have no fields; only their listeners are bound, and each view is kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_sn_delete, "method 'onClick'");
    ivSnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sn_original_delete, "method 'onClick'");
    ivSnOriginalDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInCaptureActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.mCaptureSwitchScan = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRbSn = null;
    target.mRbOriginalSn = null;
    target.mRgSn = null;
    target.mTvSn = null;
    target.mLlSn = null;
    target.mTvSnOriginal = null;
    target.mLlSnOriginal = null;
    target.mAdd = null;
    target.mZBarScannerView = null;
    target.mIvBorder = null;

    // Detaching the listeners stops the kept views from reaching target through their anonymous
    // listeners.
    captureSwitchScanView.setOnClickListener(null);
    captureSwitchScanView = null;
    btnManualAddView.setOnClickListener(null);
    btnManualAddView = null;
    ivSnDeleteView.setOnClickListener(null);
    ivSnDeleteView = null;
    ivSnOriginalDeleteView.setOnClickListener(null);
    ivSnOriginalDeleteView = null;
  }
}
