/*
 * Connects ManualDeviceInFragment's @BindView fields and @OnClick method to the views of its
 * layout. The constructor looks up each view by id under the given source view and assigns it to
 * the fragment. It also routes clicks on the switch link and the add button to the fragment's
 * onClick. unbind clears the same fields and listeners.
 */
package com.evveno.osp.n.manage.device.in;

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

public class ManualDeviceInFragment_ViewBinding implements Unbinder {
  private ManualDeviceInFragment target;

  /**
   * Kept so that unbind can detach the switch link's click listener.
   */
  private View view2131297555;

  /**
   * Kept so that unbind can detach the add button's click listener.
   */
  private View view2131296352;

  @UiThread
  public ManualDeviceInFragment_ViewBinding(final ManualDeviceInFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming this field and method, if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_switch_auto, "field 'mTvSwitchAuto' and method 'onClick'");
    target.mTvSwitchAuto = Utils.castView(view, R.id.tv_switch_auto, "field 'mTvSwitchAuto'", TextView.class);
    view2131297555 = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEtSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'mEtSn'", EditText.class);
    target.mEtOriginalSn = Utils.findRequiredViewAsType(source, R.id.et_original_sn, "field 'mEtOriginalSn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_manual_add, "field 'mBtnManualAdd' and method 'onClick'");
    target.mBtnManualAdd = Utils.castView(view, R.id.btn_manual_add, "field 'mBtnManualAdd'", Button.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualDeviceInFragment target = this.target;
    // A second call finds target null and throws, so unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSwitchAuto = null;
    target.mEtSn = null;
    target.mEtOriginalSn = null;
    target.mBtnManualAdd = null;

    // Removing the listeners stops the views from holding a reference back to the fragment.
    view2131297555.setOnClickListener(null);
    view2131297555 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
  }
}
