/*
 * Defines the start page contract: the presenter checks the app version and signs the user in, and
 * the view is told to prompt an update or re-login, that the check failed, or how login ended.
 */
package com.evveno.osp.n.start.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.login.entities.MenuEntity;

/**
 * 启动页约定
 */

public interface StartPageContract {

    interface View {

        void reLogin(String downloadUrl, String updateMessage);

        void checkFailed();

        void loginSuccess(MenuEntity loginEntity);

        void loginFailed(String errorMsg);
    }

    interface Presenter extends BasePresenter {

        void getAndroidNewVersion(@NonNull String packageName, String userName, String password, int versionCode , String uuid);

    }

}
