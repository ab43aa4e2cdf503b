/*
 * Lets the user edit a contact phone number. The field is filled from the stored "contact"
 * preference and filters out single spaces and newlines. The throttled save item or the keyboard
 * action calls sendModify, which requires non-empty text that passes AppUtils.isPhoneNumber. It
 * then closes the keyboard and sends the stored uuid and number to ProfileModifyPresenterImpl. On
 * success the number is saved to preferences and the screen goes back; on failure the message is
 * shown as a toast.
 */
package com.evveno.osp.n.profile.phone;

import android.os.Bundle;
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

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.NoMenuEditText;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.profile.phone.contract.ProfileModifyContract;
import com.evveno.osp.n.profile.phone.contract.ProfileModifyPresenterImpl;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ProfileModifyFragment extends BaseFragment implements ProfileModifyContract.View {


    @BindView(R.id.et_contact)
    NoMenuEditText mEtContact;
    private ProfileModifyContract.Presenter mPresenter;

    /**
     * A single inserted space or newline becomes "" and is dropped. Returning null keeps any other
     * insertion, so pasted text with spaces inside stays.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mPresenter = new ProfileModifyPresenterImpl(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
        // Taps within 500 ms of an accepted tap are dropped, so a quick double tap sends one
        // request.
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
     * Validation happens here rather than in the presenter. An empty field, or one that fails
     * isPhoneNumber, shows a toast and returns true without sending, so the editor action is still
     * consumed.
     */
    private boolean sendModify() {
        if (TextUtils.isEmpty(mEtContact.getText())) {
            ToastUtil.show(getContext(), getString(R.string.profile_input_contact));
            return true;
        } else if (!AppUtils.isPhoneNumber(TextUtils.isEmpty(mEtContact.getText()) ? "" : mEtContact.getText().toString())) {
            ToastUtil.show(getContext(), getString(R.string.profile_illegal_contact));
            return true;
        }
        if (getView() != null) {
            KeyboardUtils.closeKeyboard(getView(), getContext());
        }
        mPresenter.modifyContactPhone(
                mPreferenceUtils.getStringParam("uuid"),
                mEtContact.getText().toString());
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEtContact.setFilters(new InputFilter[]{filter});
        mEtContact.setText(mPreferenceUtils.getStringParam("contact", null));
        mEtContact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Since && binds before ||, send and done fire for any event, and unspecified
                // fires only when the event is null. Otherwise Enter fires only on its key-down
                // event: if the action id is neither send nor done, a hardware Enter's down and up
                // events reach sendModify once.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event == null
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction()) {
                    return sendModify();
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_profile_modify;
    }


    @Override
    public void onSuccess() {
        // A response that arrives after the fragment has left its activity or lost its views stops
        // here, before getActivity or mEtContact are used.
        if (getActivity() == null || getView() == null) {
            return;
        }
        mPreferenceUtils.saveParam("contact", mEtContact.getText().toString());
        ToastUtil.show(getContext(), getString(R.string.saving_please_wait));
        ((ToolbarActivity) getActivity()).onBack();
    }

    @Override
    public void onFailed(String msg) {
        ToastUtil.show(getContext(), msg);
    }
}
