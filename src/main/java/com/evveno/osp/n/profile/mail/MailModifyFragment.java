/*
 * Lets the user edit their mail address and send it to the presenter. The field is filled from the
 * stored "mail" preference, and single spaces and newlines are filtered out. Either the throttled
 * save menu item or the keyboard's action key calls sendModify, which closes the keyboard and
 * hands the stored uuid and the text to MailModifyPresenterImpl. The presenter answers through
 * onSuccess, which stores the new address, shows a toast and goes back, or through onFailed, which
 * only shows the message.
 */
package com.evveno.osp.n.profile.mail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.NoMenuEditText;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.lib.utils.ValidateUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.profile.mail.contract.MailModifyContract;
import com.evveno.osp.n.profile.mail.contract.MailModifyPresenterImpl;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MailModifyFragment extends BaseFragment implements MailModifyContract.View {


    @BindView(R.id.et_mail)
    NoMenuEditText mEtMail;
    private MailModifyContract.Presenter mPresenter;

    /**
     * Returning "" discards an insertion and returning null keeps it. Only an insert equal to one
     * space or one newline is dropped, so a pasted "a b" is kept unchanged.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the save item never
        // appears.
        setHasOptionsMenu(true);
        mPresenter = new MailModifyPresenterImpl(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
        // throttleFirst passes the first tap and drops any others for 500 ms after it; taps at 0,
        // 300 and 600 ms give saves at 0 and 600.
        RxMenuItem.clicks(menu.findItem(R.id.action_save))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (getView() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        sendModify();
                    }
                });
    }

    /**
     * Always returns true, so an editor action that reaches here is reported as handled. Checking
     * the address is left to the presenter.
     */
    private boolean sendModify() {
        if (getView() != null) {
            KeyboardUtils.closeKeyboard(getView(), getContext());
        }
        mPresenter.modifyMail(
                mPreferenceUtils.getStringParam("uuid"),
                mEtMail.getText().toString());
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any running request and drops the presenter's view reference, so a late response
        // does not call back into a fragment whose views are gone.
        mPresenter.unbindView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEtMail.setFilters(new InputFilter[]{filter});
        mEtMail.setText(mPreferenceUtils.getStringParam("mail", null));
        mEtMail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, unspecified, done or a hardware Enter qualify, but a key event must also
                // be ACTION_DOWN. One Enter press gives a down and an up event, so it saves once.
                // A null event passes the second test.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (event == null || KeyEvent.ACTION_DOWN == event.getAction())) {
                    return sendModify();
                }
                return false;
            }
        });
        // textChanges also emits the current text when subscribed, so the text just restored by
        // setText is passed to ValidateUtils.validate with 50 at once, as is each later edit.
        RxTextView.textChanges(mEtMail).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                ValidateUtils.validate(getContext(), mEtMail, charSequence, 50);
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_profile_modify_mail;
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void onSuccess() {
        // Stores the field's text as it is when the response arrives.
        mPreferenceUtils.saveParam("mail", mEtMail.getText().toString());
        ToastUtil.show(getContext(), getString(R.string.profile_save_mail_success));
        ((ToolbarActivity) getActivity()).onBack();
    }

    @Override
    public void onFailed(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void dismissProgressDialog() {
    }
}
