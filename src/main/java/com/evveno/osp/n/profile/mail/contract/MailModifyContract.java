/*
 * Pairs the mail screen's view callbacks with the presenter operations the fragment calls:
 * modifyMail starts a save, cancel drops the pending request, and results come back through
 * onSuccess or onFailed.
 */
package com.evveno.osp.n.profile.mail.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;

/**
 * mvp 契约
 */

public interface MailModifyContract {
    /**
     * View
     */
    interface View {
        void showProgressDialog();
        void onSuccess();
        void onFailed(String msg);
        void dismissProgressDialog();
    }
    /**
     * Presenter
     */
    interface Presenter extends BasePresenter {
        void modifyMail(@NonNull String uuid, @NonNull String mail);
        void cancel();
    }
}
