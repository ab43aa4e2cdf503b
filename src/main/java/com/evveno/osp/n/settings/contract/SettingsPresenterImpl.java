/*
 * Runs the settings screen's network work, checking for a newer app version and unbinding the
 * user's push device, and reports each outcome to an optional view. Each request gets its own
 * observer field, so one request of each kind can be cancelled by unbindView. Every callback first
 * checks the view and returns if it was detached, so late responses are ignored.
 */
package com.evveno.osp.n.settings.contract;

import android.support.annotation.NonNull;

import com.evveno.lib.utils.EmptyUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.profile.entities.BaseEntity;
import com.evveno.osp.n.start.entities.CheckVersionEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

/**
 * 设置界面统一实现类
 * 所有设置界面有关的网络请求请在此进行
 */
public class SettingsPresenterImpl implements SettingsContract.Presenter{


    /**
     * Null when built with the no-argument constructor or after unbindView; callbacks then do
     * nothing.
     */
    private SettingsContract.View mView;
    private BaseObserver<BaseEntity> mObserver;
    private BaseObserver<CheckVersionEntity> mCheckVersionEntityBaseObserver;

    /**
     * Without a view, validation still returns its result but no callback is made.
     */
    public SettingsPresenterImpl() {
    }

    public SettingsPresenterImpl(SettingsContract.View view) {
        this.mView = view;
    }

    /**
     * 从服务器获取最新版本信息
     * @param appId 当前应用id
     * @param userId 用户id
     * @param token 用户token
     * @param versionCode 当前应用版本号
     */
    @Override
    public void getAndroidNewVersion(@NonNull String appId, String userId, String token, final int versionCode) {
        mCheckVersionEntityBaseObserver = new BaseObserver<CheckVersionEntity>() {
            @Override
            public void onNext(CheckVersionEntity entity) {
                if ("0000".equals(entity.getCode())) {
                    // A versionCode of -1 never offers an update. Only a strictly newer server
                    // code counts: local 5 with server 6 calls updateApp, while server 5 calls
                    // noUpdate.
                    if (versionCode != -1 && entity.getVersionCode() > versionCode) {
                        if (mView==null){
                            return;
                        }
                        // For example, a version name "1.2.0" gives the file name "1.2.0.apk".
                        mView.updateApp(entity.getDownUrl(), entity.getUpdateMessage(), entity.getVersionName()+".apk");

                    } else {
                        if (mView==null){
                            return;
                        }
                        mView.noUpdate();
                    }
                } else {
                    if (mView==null){
                        return;
                    }
                    // A non-success code and a network error both end in checkFailed, so the view
                    // cannot tell them apart.
                    mView.checkFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView==null){
                    return;
                }
                mView.checkFailed();
            }
        };
        RxRequest.request(HttpUtil.getInstance().getAndroidNewVersion(appId), mCheckVersionEntityBaseObserver);
    }

    @Override
    public void unbind(@NonNull String jpushDeviceId, @NonNull String uuid) {
        // The uuid is checked first, so if both values are empty only unbindUuidNull is reported
        // and no request is sent.
        if (validateUuid(uuid)) return;

        if (validateDeviceId(jpushDeviceId)) return;

        mObserver = new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity entity) {
                if ("0000".equals(entity.getCode())) {
                    if (mView!=null){
                        mView.unbindSuccess();
                    }
                } else {
                    if (mView!=null){
                        mView.unbindFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView!=null){
                    mView.unbindError(e);
                }
            }
        };


        // Note the argument order: uuid first, then the device id.
        RxRequest.request(HttpUtil.getInstance().unbindUser(uuid, jpushDeviceId), mObserver);
    }

    /**
     * 验证极光推送id是否为空
     * @param jpushDeviceId 极光推送id
     * @return 是否为空
     */
    public boolean validateDeviceId(@NonNull String jpushDeviceId) {
        // Returns true to mean "stop", which is why unbind returns when this is true.
        if (EmptyUtils.isEmpty(jpushDeviceId)) {
            if (mView!=null){
                mView.unbindDeviceIdNull();
            }
            return true;
        }
        return false;
    }

    /**
     * 验证uuid是否为空
     * @param uuid 用户登录uuid
     * @return uuid是否为空
     */
    public boolean validateUuid(@NonNull String uuid) {
        if (EmptyUtils.isEmpty(uuid)) {
            if (mView!=null){
                mView.unbindUuidNull();
            }
            return true;
        }
        return false;
    }

    /**
     * Cancels whichever requests are still held, then detaches the view so that nothing pending
     * can reach it.
     */
    @Override
    public void unbindView() {
        if (mCheckVersionEntityBaseObserver != null) {
            mCheckVersionEntityBaseObserver.cancel();
        }
        if (mObserver != null) {
            mObserver.cancel();
        }
        mView = null;
    }
}
