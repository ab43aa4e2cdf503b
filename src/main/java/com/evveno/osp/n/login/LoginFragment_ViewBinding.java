/*
 * Looks up the login screen's seventeen views under the fragment's root view and stores each in
 * the matching fragment field: icons, input fields, clear buttons, the login button and the
 * address row. Unbind drops every reference again. Binding must run after the layout is inflated,
 * and unbind may run only once.
 */
package com.evveno.osp.n.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.mIvLoginUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_user_icon, "field 'mIvLoginUserIcon'", ImageView.class);
    target.mRlLoginTop = Utils.findRequiredViewAsType(source, R.id.rl_login_top, "field 'mRlLoginTop'", RelativeLayout.class);
    target.mIvLoginTopIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_top_icon, "field 'mIvLoginTopIcon'", ImageView.class);
    target.mIvLoginSmallIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_small_icon, "field 'mIvLoginSmallIcon'", ImageView.class);
    target.mIvLoginAccount = Utils.findRequiredViewAsType(source, R.id.iv_login_account, "field 'mIvLoginAccount'", ImageView.class);
    // The user id and password fields are bound as EditText, so the fragment can read and change
    // their text directly.
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", EditText.class);
    target.mIvLoginAccountClear = Utils.findRequiredViewAsType(source, R.id.iv_login_account_clear, "field 'mIvLoginAccountClear'", ImageView.class);
    // mV1, mV2 and mV3 are bound with findRequiredView. They are only checked for presence and
    // kept as plain View, with no cast.
    target.mV1 = Utils.findRequiredView(source, R.id.v1, "field 'mV1'");
    target.mIvLoginPasswd = Utils.findRequiredViewAsType(source, R.id.iv_login_passwd, "field 'mIvLoginPasswd'", ImageView.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", EditText.class);
    target.mIvLoginPasswdClear = Utils.findRequiredViewAsType(source, R.id.iv_login_passwd_clear, "field 'mIvLoginPasswdClear'", ImageView.class);
    target.mV2 = Utils.findRequiredView(source, R.id.v2, "field 'mV2'");
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mIvLoginUrl = Utils.findRequiredViewAsType(source, R.id.iv_login_url, "field 'mIvLoginUrl'", ImageView.class);
    target.mIvLoginUrlClear = Utils.findRequiredViewAsType(source, R.id.iv_login_url_clear, "field 'mIvLoginUrlClear'", ImageView.class);
    target.mEtUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'mEtUrl'", EditText.class);
    target.mV3 = Utils.findRequiredView(source, R.id.v3, "field 'mV3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws here rather than reaching the field writes with no target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind fail at the guard above.
    this.target = null;

    // Nulling each field lets the views be collected while the fragment instance lives on, as when
    // its view is destroyed but the fragment is kept.
    target.mIvLoginUserIcon = null;
    target.mRlLoginTop = null;
    target.mIvLoginTopIcon = null;
    target.mIvLoginSmallIcon = null;
    target.mIvLoginAccount = null;
    target.mTvUserId = null;
    target.mIvLoginAccountClear = null;
    target.mV1 = null;
    target.mIvLoginPasswd = null;
    target.mTvPassword = null;
    target.mIvLoginPasswdClear = null;
    target.mV2 = null;
    target.mBtnLogin = null;
    target.mIvLoginUrl = null;
    target.mIvLoginUrlClear = null;
    target.mEtUrl = null;
    target.mV3 = null;
  }
}
