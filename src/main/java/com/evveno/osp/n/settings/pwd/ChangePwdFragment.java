/*
 * Collects the current, new and confirmation passwords, checks them on the device, and posts the
 * change through a PwdPresenterImpl created in onCreate. A save tap in the options menu or a send,
 * done or Enter action on the confirmation field both lead to sendModify. That method stops at the
 * first failing check with a toast, or else shows a progress dialog and posts hashed passwords.
 * The presenter reports back through onSuccess or onError, both of which close the dialog, and
 * onDestroyView detaches the presenter so late responses are not delivered.
 */
package com.evveno.osp.n.settings.pwd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.NoMenuEditText;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.EncryptUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.BaseContract;
import com.evveno.osp.n.common.ProgressDialogUtils;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 修改密码界面
 */

public class ChangePwdFragment extends BaseFragment implements BaseContract.View {

    @BindView(R.id.et_current_pwd)
    NoMenuEditText mEtCurrentPwd;
    @BindView(R.id.et_new_pwd)
    NoMenuEditText mEtNewPwd;
    @BindView(R.id.et_sure_pwd)
    NoMenuEditText mEtSurePwd;

    //不能输入空格
    private InputFilter filter = new InputFilter() {
        // Rejects any insertion whose inserted span contains a space, or whose whole source is
        // exactly a newline, by returning an empty replacement and showing a toast; returning null
        // keeps the input as typed. Pasting "ab c" drops the whole paste, not just the space.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.subSequence(start, end).toString().contains(" ") || source.toString().contentEquals("\n")) {
                ToastUtil.show(getContext(), getString(R.string.pwd_no_spaces));
                return "";
            }
            return null;
        }
    };

    /**
     * Created in onCreate and kept for the fragment's life; it is detached through unbindView when
     * the view is destroyed.
     */
    private BaseContract.Presenter mPresenter;

    /**
     * Holds the dialog of the latest submission that passed validation and stays null before one;
     * it is dismissed by either presenter callback and in onDestroyView.
     */
    ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mPresenter = new PwdPresenterImpl(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_change_pwd;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching calls cancel on the presenter's pending observer and drops its reference to
        // this view, so a response arriving after the view is gone does not reach onSuccess or
        // onError.
        mPresenter.unbindView();
        ProgressDialogUtils.dismiss(mProgressDialog);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save,menu);

        // throttleFirst keeps the first tap and ignores further taps for 500 ms after it: taps at
        // 0 ms and 200 ms send once, while a third tap at 600 ms sends again.
        RxMenuItem.clicks(menu.findItem(R.id.action_save)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // getView is null once the view is destroyed, so the keyboard is only closed while
                // the layout exists.
                if (getView() != null) {
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                }

                sendModify();
            }
        });
    }

    /**
     * 修改密码
     */
    private boolean sendModify() {
        // Checks run in a fixed order: current, new, then confirmation, each for empty, length and
        // AppUtils.isPassword, and finally new against confirmation. The first failure shows its
        // own toast and stops. Every path returns true, which the editor listener passes on to
        // consume the key event.
        if (TextUtils.isEmpty(mEtCurrentPwd.getText())){
            ToastUtil.show(getContext(),getString(R.string.pwd_please_set));
            mEtCurrentPwd.setFocusable(true);
            return true;
        }

        // Length must be 6 to 18 characters inclusive: 5 fails, 6 and 18 pass, 19 fails. The same
        // bounds apply to all three fields.
        if (mEtCurrentPwd.getText().length() < 6 || mEtCurrentPwd.getText().length() > 18) {
            ToastUtil.show(getContext(),getString(R.string.pwd_invalidate_old));
            mEtCurrentPwd.setFocusable(true);
            return true;
        }

        // 必须登录类型是密码格式
        if (!AppUtils.isPassword(mEtCurrentPwd.getText().toString())) {
            ToastUtil.show(getContext(), getString(R.string.pwd_original_illegal));
            return true;
        }

        if (TextUtils.isEmpty(mEtNewPwd.getText())){
            ToastUtil.show(getContext(),getString(R.string.pwd_please_set_login));
            mEtNewPwd.setFocusable(true);
            return true;
        }

        if (mEtNewPwd.getText().length() < 6 || mEtNewPwd.getText().length() > 18) {
            ToastUtil.show(getContext(),getString(R.string.pwd_invalidate_new));
            mEtNewPwd.setFocusable(true);
            return true;
        }

        // 必须登录类型是密码格式
        if (!AppUtils.isPassword(mEtNewPwd.getText().toString())) {
            ToastUtil.show(getContext(), getString(R.string.pwd_new_illegal));
            return true;
        }

        if (TextUtils.isEmpty(mEtSurePwd.getText())){
            ToastUtil.show(getContext(),getString(R.string.pwd_please_set_login_again));
            mEtSurePwd.setFocusable(true);
            return true;
        }

        if (mEtSurePwd.getText().length() < 6 || mEtSurePwd.getText().length() > 18) {
            mEtSurePwd.setFocusable(true);
            ToastUtil.show(getContext(),getString(R.string.pwd_invalidate));
            return true;
        }

        // 必须登录类型是密码格式
        if (!AppUtils.isPassword(mEtSurePwd.getText().toString())) {
            ToastUtil.show(getContext(), getString(R.string.pwd_ensure_illegal));
            return true;
        }

        // Compared only after both fields passed their own checks, so this toast means two
        // individually acceptable passwords that differ.
        if (!mEtNewPwd.getText().toString().equals(mEtSurePwd.getText().toString())){
            ToastUtil.show(getContext(),getString(R.string.pwd_not_the_same));
            return true;
        }

        //添加dialog
        mProgressDialog = ProgressDialogUtils.newInstance(getContext(), getString(R.string.saving_please_wait), false);
        // Shown before the request is posted and closed only by onSuccess, onError or
        // onDestroyView.
        ProgressDialogUtils.show(mProgressDialog);

        // Both passwords are sent as their MD5 digest string in lower case rather than as typed
        // text; the confirmation value is not sent, since it equals the new one by now.
        addParams("oldPassword",
                EncryptUtils.encryptMD5ToString(mEtCurrentPwd.getText().toString()).toLowerCase());
        addParams("newPassword",
                EncryptUtils.encryptMD5ToString(mEtNewPwd.getText().toString()).toLowerCase());
        // The uuid comes from the preferences held by BaseFragment, and the request body is the
        // mMap that addParams fills, also from the base class.
        addParams("uuid", mPreferenceUtils.getStringParam("uuid"));
        //发送请求
        mPresenter.postRequest("managercenter/modifypassword.do",mMap);
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEtSurePwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up and other non-down events are consumed without acting, so a hardware
                // Enter press sends once on its down event instead of twice.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Because && binds tighter than ||, this reads (send, unspecified or done action,
                // or an Enter key-down) && sendModify(). Any other IME action returns false and
                // keeps its default handling.
                return (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())
                        && sendModify();
            }
        });

        // The filter is attached here, once the views exist, with one shared instance for all
        // three fields; it holds no per-field state, so sharing it is enough.
        mEtCurrentPwd.setFilters(new InputFilter[]{filter});
        mEtNewPwd.setFilters(new InputFilter[]{filter});
        mEtSurePwd.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onSuccess(@NonNull JSONObject object) {
        ProgressDialogUtils.dismiss(mProgressDialog);
        ToastUtil.show(getContext(),getString(R.string.pwd_save_success));
        // Finishing the host activity closes the whole screen, since this fragment is its only
        // content.
        getActivity().finish();
    }

    @Override
    public void onError(@NonNull String message) {
        // The message is shown as given: either a fixed text the presenter chose for a known code,
        // or one ErrorHelper derived from the thrown error.
        ProgressDialogUtils.dismiss(mProgressDialog);
        ToastUtil.show(getContext(),message);
    }
}
