/*
 * Declares the contract for changing a profile's contact phone: the presenter sends the new phone
 * and its verify code, and reports back to the view through exactly one of two callbacks.
 */
package com.evveno.osp.n.profile.phone.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;

/**
 * 个人资料-修改联系电话
 */

public interface ProfileModifyContract {
    interface View{
        /**
         * 成功
         */
        void onSuccess();

        /**
         * 失败
         * @param message 返回值
         */
        void onFailed(String message);
    }

    interface Presenter extends BasePresenter{
        /**
         * Both arguments go to the server unchanged. The result arrives asynchronously through
         * View.onSuccess or View.onFailed.
         */
        void modifyContactPhone(@NonNull String phone, @NonNull String code);
    }
}
