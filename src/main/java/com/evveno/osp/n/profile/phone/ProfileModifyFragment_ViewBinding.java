/*
 * Binds the contact field from the fragment's root view and clears it on unbind; target is held
 * only between the two calls.
 */
package com.evveno.osp.n.profile.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.components.widgets.NoMenuEditText;
import com.evveno.osp.n.R;

public class ProfileModifyFragment_ViewBinding implements Unbinder {
  private ProfileModifyFragment target;

  @UiThread
  public ProfileModifyFragment_ViewBinding(ProfileModifyFragment target, View source) {
    this.target = target;

    // Fails immediately if R.id.et_contact is absent or is not a NoMenuEditText, instead of
    // leaving mEtContact null.
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", NoMenuEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileModifyFragment target = this.target;
    // Calling unbind twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContact = null;
  }
}
