/*
 * Binds the fragment's mail field from its root view and clears it again on unbind; target is held
 * only between the two calls.
 */
package com.evveno.osp.n.profile.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.components.widgets.NoMenuEditText;
import com.evveno.osp.n.R;

public class MailModifyFragment_ViewBinding implements Unbinder {
  private MailModifyFragment target;

  @UiThread
  public MailModifyFragment_ViewBinding(MailModifyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if R.id.et_mail is missing or is not a NoMenuEditText,
    // rather than leaving the field null.
    target.mEtMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEtMail'", NoMenuEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailModifyFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMail = null;
  }
}
