/*
 * Login form that collects an account, a password and a server address, and hands them to a
 * presenter. login() normalises the address, rebuilds the HTTP client with it and saves it, then
 * opens a progress dialog and calls the presenter with the installed version code. The view
 * callbacks reLogin, checkFailed, loginSuccess and loginFailed each dismiss that dialog. reLogin
 * starts an update download after storage permission is granted. loginSuccess stores the password
 * and opens one of two main screens, chosen by the saved user type. The address row stays hidden
 * until onFiveEvenClick fires on either logo icon, and the top logo slides away while the soft
 * keyboard is open.
 */
package com.evveno.osp.n.login;

import android.Manifest;
import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsaro.library.update.app.UpdateDialogActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.login.contract.LoginContract;
import com.evveno.osp.n.login.contract.LoginPresenterImpl;
import com.evveno.osp.n.login.entities.MenuEntity;
import com.evveno.osp.n.main.ManagerMainActivity;
import com.evveno.osp.n.main.OrgMainActivity;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class LoginFragment extends BaseFragment implements LoginContract.View {

    /**
     * Created in onCreate and unbound in onDestroy.
     */
    private LoginContract.Presenter mLoginPresenter;
    private Unregistrar mUnregistrar;
    /**
     * Opened by login() and dismissed by each result callback, so those callbacks expect login()
     * to have run first.
     */
    ProgressDialog mProgressDialog;
    @BindView(R.id.iv_login_user_icon)
    ImageView mIvLoginUserIcon;
    @BindView(R.id.rl_login_top)
    RelativeLayout mRlLoginTop;
    @BindView(R.id.iv_login_top_icon)
    ImageView mIvLoginTopIcon;
    @BindView(R.id.iv_login_small_icon)
    ImageView mIvLoginSmallIcon;
    @BindView(R.id.iv_login_account)
    ImageView mIvLoginAccount;
    @BindView(R.id.tv_user_id)
    EditText mTvUserId;
    @BindView(R.id.iv_login_account_clear)
    ImageView mIvLoginAccountClear;
    @BindView(R.id.v1)
    View mV1;
    @BindView(R.id.iv_login_passwd)
    ImageView mIvLoginPasswd;
    @BindView(R.id.tv_password)
    EditText mTvPassword;
    @BindView(R.id.iv_login_passwd_clear)
    ImageView mIvLoginPasswdClear;
    @BindView(R.id.v2)
    View mV2;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.iv_login_url)
    ImageView mIvLoginUrl;
    @BindView(R.id.iv_login_url_clear)
    ImageView mIvLoginUrlClear;
    @BindView(R.id.et_url)
    EditText mEtUrl;
    @BindView(R.id.v3)
    View mV3;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginPresenter = new LoginPresenterImpl(this);
        try {
            // Any exception during registration is swallowed, leaving mUnregistrar null, which
            // onDestroy checks.
            mUnregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(),
                    new KeyboardVisibilityEventListener() {
                        @Override
                        public void onVisibilityChanged(final boolean isOpen) {
                            // When the keyboard opens, the top icon slides up by its own height
                            // over 200 ms; when it closes, the icon slides back to 0.
                            mIvLoginTopIcon.animate()
                                    .translationY(isOpen ? -mIvLoginTopIcon.getHeight() : 0)
                                    .setDuration(200)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Visibilities switch only when the animation ends, so
                                            // the top icon stays visible while it slides. After
                                            // that, only one of the small icon and the user icon
                                            // is visible.
                                            mIvLoginSmallIcon.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                                            mIvLoginTopIcon.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                                            mIvLoginUserIcon.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .start();
                        }
                    });
        } catch (Exception ignored) {
        }

    }

    private void initUrl() {
        // Uses the saved USER_URL, or the built-in default address when none is saved. The HTTP
        // client is rebuilt at once so requests target that address even before login.
        mEtUrl.setText(TextUtils.isEmpty(mPreferenceUtils.getStringParam("USER_URL", "")) ? "https://mobile.school.example/" :
                mPreferenceUtils.getStringParam("USER_URL", ""));
        HttpUtil.reCreate(mEtUrl.getText().toString());
    }

    private void onFiveEventClickListener() {
        // Both icons get the same handler because, after each keyboard animation, only one of them
        // is visible.
        mIvLoginUserIcon.setOnTouchListener(new OnFiveEvenClickListener() {
            @Override
            public void onFiveEvenClick() {
                setUrlVisibility();
            }
        });
        mIvLoginSmallIcon.setOnTouchListener(new OnFiveEvenClickListener() {
            @Override
            public void onFiveEvenClick() {
                setUrlVisibility();
            }
        });
    }

    private void setUrlVisibility() {
        mIvLoginUrl.setVisibility(View.VISIBLE);
        mEtUrl.setVisibility(View.VISIBLE);
        mV3.setVisibility(View.VISIBLE);
        // The address clear button is shown only if the field already holds text.
        mIvLoginUrlClear.setVisibility(TextUtils.isEmpty(mEtUrl.getText()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFiveEventClickListener();
        initUrl();
        // The same space/newline filter is applied to all three fields.
        mTvUserId.setFilters(new InputFilter[]{filter});
        mTvPassword.setFilters(new InputFilter[]{filter});
        mEtUrl.setFilters(new InputFilter[]{filter});
        // Each text change re-runs validate() and toggles that field's clear button. The address
        // clear button stays hidden while the address field itself is hidden.
        addAllDisposable(
                RxTextView.textChanges(mTvUserId).subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) throws Exception {
                        validate();
                        mIvLoginAccountClear.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                }),
                RxTextView.textChanges(mTvPassword).subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) throws Exception {
                        validate();
                        mIvLoginPasswdClear.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                }),
                RxTextView.textChanges(mEtUrl).subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) throws Exception {
                        validate();
                        if (mEtUrl.getVisibility() == View.VISIBLE) {
                            mIvLoginUrlClear.setVisibility(charSequence.length()>0?View.VISIBLE:View.GONE);
                        } else {
                            mIvLoginUrlClear.setVisibility(View.GONE);
                        }
                    }
                })
        );

        // Prefills the saved name and password. The change subscribers above are already active,
        // so the login button state and clear buttons follow the restored values.
        mTvUserId.setText(mPreferenceUtils.getStringParam("name"), null);
        mTvPassword.setText(mPreferenceUtils.getStringParam("password"), null);

        // Send, Done, IME_NULL or an Enter key-down on the password field starts login. This path
        // is not throttled and does not depend on the login button being enabled. Returning false
        // leaves the event unconsumed.
        mTvPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN)) {
                    login();

                }
                return false;
            }
        });
        // Same trigger rule as the password field, applied to the address field.
        mEtUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN)) {
                    login();
                }
                return false;
            }
        });
    }

    /**
     * Drops an insertion only when it is exactly one space or one newline; returning null keeps
     * anything else as typed. For example, typing "a b" key by key yields "ab", while pasting "a
     * b" keeps the space.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            } else {
                return null;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //增加点击判断
        addAllDisposable(
                RxView.clicks(mIvLoginAccountClear).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mTvUserId.setText(null);
                    }
                }),
                RxView.clicks(mIvLoginPasswdClear).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mTvPassword.setText(null);
                    }
                }),
                RxView.clicks(mIvLoginUrlClear).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Clearing the address resets it to the scheme prefix rather than to
                        // empty, and moves the cursor to its end.
                        mEtUrl.setText("https://");
                        mEtUrl.setSelection(mEtUrl.length());

                    }
                }),
                RxView.clicks(mBtnLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        login();
                    }
                })
        );
    }

    private void login() {
        String url;
        if (TextUtils.isEmpty(mEtUrl.getText())) {
            url = "";
        } else {
            url = mEtUrl.getText().toString();
        }
        if (TextUtils.isEmpty(url)) {
            url = "https://mobile.school.example/";
            ToastUtil.show(getContext(), "服务地址为空，保持原地址");
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // The client is rebuilt and the address saved before the presenter call, so this request
        // and later ones use the address just entered.
        HttpUtil.reCreate(url);
        mPreferenceUtils.saveParam("USER_URL", url);
        if (getView() != null && getContext() != null) {
            KeyboardUtils.closeKeyboard(getView(), getContext());
        }
        // Indeterminate and not cancelable, so it stays up until a result callback dismisses it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在登录,请稍候...", true, false);
        int versionCode;
        try {
            // The installed versionCode is sent with the credentials; it becomes -1 if the package
            // lookup fails.
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = -1;
        }
        mLoginPresenter.getAndroidNewVersion("ANDROID", mTvUserId.getText().toString(), mTvPassword.getText
                ().toString(), versionCode);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_login_cl;
    }

    @Override
    public void reLogin(String url, final String msg, final String versionName) {
        mProgressDialog.dismiss();
        if (!TextUtils.isEmpty(url)) {
            addDisposable(new RxPermissions(getChildFragmentManager())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean granted) throws Exception {
                            if (granted) {
                                permissionsGranted(mPreferenceUtils.getStringParam("USER_URL",
                                        "https://mobile.school.example/")
                                        + "images/" + url, msg, versionName);
                            } else {
                                RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string
                                        .permission_storage_denied, "下载更新"));
                            }
                        }
                    }));
        }
    }

    @Override
    public void checkFailed() {
        mProgressDialog.dismiss();
        ToastUtil.show(getContext(), getString(R.string.version_check_failed));
    }

    /**
     * Login is enabled only when both account and password have at least six characters. For
     * example, 6 and 5 characters keep it disabled; the address field plays no part.
     */
    private void validate() {
        if (mTvUserId.getText().length() >= 6 &&
                mTvPassword.getText().length() >= 6) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard if the view and context are still available.
        if (getView() != null && getContext() != null) {
            KeyboardUtils.closeKeyboard(getView(), getContext());
        }
    }

    /**
     * Opens the update screen with the download URL and content. The versionName from reLogin is
     * passed as the file name, together with fixed title and provider extras.
     */
    protected void permissionsGranted(String url, String content, String fileName) {
        Intent intent = new Intent(getContext(), UpdateDialogActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", "更新提示");
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_FILE_NAME", fileName);
        intent.putExtra("authority", "com.ixiaokuo.fileprovider");
        intent.putExtra("APPLICATION_ID", "com.ixiaokuo");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds this view from the presenter, then removes the keyboard listener only if its
        // registration succeeded.
        mLoginPresenter.unbindView();
        if (mUnregistrar != null) {
            mUnregistrar.unregister();
        }
    }

    @Override
    public void loginSuccess(MenuEntity entity) {
        // Hands the result and the preferences to MenuEntity.parse, then stores the typed
        // password, which onViewCreated prefills next time.
        MenuEntity.parse(entity, mPreferenceUtils);
        mPreferenceUtils.saveParam("password", mTvPassword.getText().toString());
        mProgressDialog.dismiss();
        startLogin();
    }

    private void startLogin() {
        // A saved userType of exactly "ORG" opens the org screen; any other value, including none,
        // opens the manager screen. Finishing the host activity keeps the login screen from
        // staying behind it.
        startActivity(new Intent(getActivity(),
                "ORG".equals(mPreferenceUtils.getStringParam("userType")) ? OrgMainActivity.class : ManagerMainActivity.class));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void loginFailed(String message) {
        // Shows the message and closes the dialog; the fields keep their content for another
        // attempt.
        ToastUtil.show(getContext(), message);
        mProgressDialog.dismiss();
    }
}
