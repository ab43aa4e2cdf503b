/*
 * Binds NormalManualFragment's three views from the given source view and connects the two
 * clickable ones to their handlers. The switch text calls onClick and the confirm button calls
 * onClickBtn, each through a DebouncingOnClickListener that drops rapid repeat clicks. The bound
 * views are kept in fields so that unbind can detach their listeners as well as clear the target's
 * references.
 */
package com.evveno.osp.n.scan.activity;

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

public class NormalManualFragment_ViewBinding implements Unbinder {
  private NormalManualFragment target;

  /**
   * Retained only so unbind can remove this view's click listener.
   */
  private View view2131297555;

  private View view2131296353;

  @UiThread
  public NormalManualFragment_ViewBinding(final NormalManualFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are split because the same view is both stored on the target
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_switch_auto, "field 'mTvSwitchAuto' and method 'onClick'");
    target.mTvSwitchAuto = Utils.castView(view, R.id.tv_switch_auto, "field 'mTvSwitchAuto'", TextView.class);
    view2131297555 = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manual_confirm, "field 'mBtnManualConfirm' and method 'onClickBtn'");
    target.mBtnManualConfirm = Utils.castView(view, R.id.btn_manual_confirm, "field 'mBtnManualConfirm'", Button.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    target.mEtSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'mEtSn'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalManualFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSwitchAuto = null;
    target.mBtnManualConfirm = null;
    target.mEtSn = null;

    // Detaching the listeners releases the captured fragment reference held by the views.
    view2131297555.setOnClickListener(null);
    view2131297555 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
  }
}
