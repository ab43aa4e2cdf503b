/*
 * Fills ProfileFragment's eight view fields from a given root view and clears them again. The
 * constructor looks up each id under source and casts it to the field's type. It fails with a
 * message naming the field if a view is missing or has another type. unbind sets the same eight
 * fields and the stored target to null, so the fragment must not use these views afterwards.
 */
package com.evveno.osp.n.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    // The target is kept only so unbind can reach the same fields later.
    this.target = target;

    target.mSdvHeadPic = Utils.findRequiredViewAsType(source, R.id.sdv_head_pic, "field 'mSdvHeadPic'", SimpleDraweeView.class);
    target.mTvProfileUserId = Utils.findRequiredViewAsType(source, R.id.tv_profile_user_id, "field 'mTvProfileUserId'", TextView.class);
    target.mTvProfileUserName = Utils.findRequiredViewAsType(source, R.id.tv_profile_user_name, "field 'mTvProfileUserName'", TextView.class);
    target.mTvProfileUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_profile_user_phone, "field 'mTvProfileUserPhone'", TextView.class);
    target.mTvProfileUserPosition = Utils.findRequiredViewAsType(source, R.id.tv_profile_user_position, "field 'mTvProfileUserPosition'", TextView.class);
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
    target.mTvProfileUserRole = Utils.findRequiredViewAsType(source, R.id.tv_profile_user_role, "field 'mTvProfileUserRole'", TextView.class);
    target.mTvProfileUserMail = Utils.findRequiredViewAsType(source, R.id.tv_profile_user_mail, "field 'mTvProfileUserMail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvHeadPic = null;
    target.mTvProfileUserId = null;
    target.mTvProfileUserName = null;
    target.mTvProfileUserPhone = null;
    target.mTvProfileUserPosition = null;
    target.mTvUserType = null;
    target.mTvProfileUserRole = null;
    target.mTvProfileUserMail = null;
  }
}
