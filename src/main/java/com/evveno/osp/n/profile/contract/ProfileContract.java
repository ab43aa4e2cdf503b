/*
 * Pairs a profile view, which receives the loaded profile or a failure message, with a presenter
 * that loads user info by id.
 */
package com.evveno.osp.n.profile.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.profile.entities.ProfileEntity;

/**
 * 个人信息契约类
 */

public interface ProfileContract {

    interface View {
        void onSuccess(ProfileEntity entity);

        void onFailed(String msg);
    }

    interface Presenter extends BasePresenter {

        void getUserInfo(@NonNull String userId);

    }


}
