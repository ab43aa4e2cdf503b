/*
 * Wires a ManualDeviceBindingFragment's widgets from an inflated layout and undoes that wiring.
 * The constructor looks up four required views under source and stores them in the fragment's
 * fields. It also attaches debounced click listeners: the switch text calls onClick and the
 * confirm button calls onClickBtn. unbind may run only once after construction; it nulls the
 * fragment fields, detaches both listeners and drops its own view references.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ManualDeviceBindingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the bindings count as cleared.
   */
  private ManualDeviceBindingFragment target;


  /**
   * Kept apart from the fragment field so that unbind can still detach this listener after that
   * field is nulled.
   */
  private View tvSwitchAutoView;

  private View btnManualConfirmView;

  @UiThread
  public ManualDeviceBindingFragment_ViewBinding(final ManualDeviceBindingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_switch_auto, "field 'mTvSwitchAuto' and method 'onClick'");
    target.mTvSwitchAuto = Utils.castView(view, R.id.tv_switch_auto, "field 'mTvSwitchAuto'", TextView.class);
    tvSwitchAutoView = view;
    // Debounced, so rapid repeat taps do not call onClick again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvReceivedProjectTip = Utils.findRequiredViewAsType(source, R.id.tv_received_project_tip, "field 'mTvReceivedProjectTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_manual_confirm, "field 'mBtnManualConfirm' and method 'onClickBtn'");
    target.mBtnManualConfirm = Utils.castView(view, R.id.btn_manual_confirm, "field 'mBtnManualConfirm'", Button.class);
    btnManualConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn();
      }
    });
    target.mEtSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'mEtSn'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualDeviceBindingFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSwitchAuto = null;
    target.mTvReceivedProjectTip = null;
    target.mBtnManualConfirm = null;
    target.mEtSn = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes.
    tvSwitchAutoView.setOnClickListener(null);
    tvSwitchAutoView = null;
    btnManualConfirmView.setOnClickListener(null);
    btnManualConfirmView = null;

  }
}
