package com.evveno.osp.n.login.contract;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.login.entities.MenuEntity;

/**
 * 登录约定
 */

public interface LoginContract {

    interface View {

        /**
         * The server has a newer version: downloadUrl (relative to images/), its message and
         * the file name to save it as.
         */
        void reLogin(String downloadUrl, String updateMessage, String versionName);

        void checkFailed();

        void loginSuccess(MenuEntity menuEntity);

        void loginFailed(String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * Checks the app version, then logs in when this version is current.
         */
        void getAndroidNewVersion(String deviceType, String userName, String password, int versionCode);
    }
}
