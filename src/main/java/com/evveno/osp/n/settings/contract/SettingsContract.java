/*
 * Declares the settings screen's version-check and unbind callbacks and the presenter that
 * triggers them. Each request ends in exactly one view callback.
 */
package com.evveno.osp.n.settings.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;

/**
 * 设置界面统一约定类
 */
public interface SettingsContract {
    interface View{

        void noUpdate();
        /**
         * The presenter builds fileName from the server's version name plus ".apk".
         */
        void updateApp(String url, String updateMessage, String fileName);
        void checkFailed();

        /**
         * Called when validation stops the unbind before any request is sent.
         */
        void unbindUuidNull();
        void unbindDeviceIdNull();

        void unbindSuccess();
        void unbindFailed();
        void unbindError(Throwable e);
    }

    interface Presenter extends BasePresenter{
        void getAndroidNewVersion(@NonNull String appId, String userName, String token, int versionCode);

        void unbind(@NonNull String jpushDeviceId, @NonNull String uuid);
    }
}
