/*
 * Binds ChangePwdFragment's three password fields to the views with matching IDs under the given
 * root, and sets them back to null on unbind. Each lookup is required and typed, so a layout
 * missing one of the IDs, or using another view class for it, fails at binding time.
 */
package com.evveno.osp.n.settings.pwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.components.widgets.NoMenuEditText;
import com.evveno.osp.n.R;

public class ChangePwdFragment_ViewBinding implements Unbinder {
  private ChangePwdFragment target;

  @UiThread
  public ChangePwdFragment_ViewBinding(ChangePwdFragment target, View source) {
    this.target = target;

    target.mEtCurrentPwd = Utils.findRequiredViewAsType(source, R.id.et_current_pwd, "field 'mEtCurrentPwd'", NoMenuEditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", NoMenuEditText.class);
    target.mEtSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'mEtSurePwd'", NoMenuEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCurrentPwd = null;
    target.mEtNewPwd = null;
    target.mEtSurePwd = null;
  }
}
