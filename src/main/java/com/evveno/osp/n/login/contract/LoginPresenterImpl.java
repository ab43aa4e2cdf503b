/*
 * Runs login as two requests. The version check comes first; only if the server reports success
 * and no newer version does the login itself follow, with the hashed password. Each request's
 * result goes to an observer kept in a field, so unbindView can cancel both and drop the view.
 * Every callback checks the view for null, because a result may still arrive after unbinding.
 * Outcomes reach the view as checkFailed, reLogin, loginSuccess or loginFailed.
 */
package com.evveno.osp.n.login.contract;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.EncryptUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.login.entities.MenuEntity;
import com.evveno.osp.n.start.entities.CheckVersionEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

/**
 * 登录：版本检测后登录
 */

public class LoginPresenterImpl implements LoginContract.Presenter {

    private LoginContract.View mView;

    private BaseObserver<CheckVersionEntity> mObserver;

    private BaseObserver<MenuEntity> mMenuEntityBaseObserver;

    public LoginPresenterImpl(LoginContract.View view) {
        mView = view;
    }

    @Override
    public void getAndroidNewVersion(String deviceType, final String userName, final String password,
                                     final int versionCode) {
        mObserver = new BaseObserver<CheckVersionEntity>() {
            @Override
            public void onNext(CheckVersionEntity checkVersionEntity) {
                if (mView == null) return;
                if (!"0000".equals(checkVersionEntity.getCode())) {
                    mView.checkFailed();
                } else if (versionCode != -1 && checkVersionEntity.getVersionCode() > versionCode) {
                    mView.reLogin(checkVersionEntity.getDownUrl(), checkVersionEntity.getUpdateMessage(),
                            checkVersionEntity.getVersionName() + ".apk");
                } else {
                    login(userName, password);
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs before the guard, so the base observer's own error handling
                // happens even after unbinding.
                super.onError(e);
                if (mView == null) return;
                mView.checkFailed();
            }
        };
        RxRequest.request(HttpUtil.getInstance().getAndroidNewVersion(deviceType), mObserver);
    }

    private void login(String userName, String password) {
        mMenuEntityBaseObserver = new BaseObserver<MenuEntity>() {
            @Override
            public void onNext(MenuEntity menuEntity) {
                if (mView == null) return;
                switch (menuEntity.getCode()) {
                    case "0000":
                        // Even with code 0000, an ADMIN account or an empty menu list is turned
                        // away.
                        if ("ADMIN".equals(menuEntity.getUserType())) {
                            mView.loginFailed("非法用户");
                        } else if (menuEntity.getMenuList().size() == 0) {
                            mView.loginFailed("无菜单使用权限,请联系管理员!");
                        } else {
                            mView.loginSuccess(menuEntity);
                        }
                        break;
                    case "1001":
                        mView.loginFailed("用户名或密码错误");
                        break;
                    case "1002":
                        mView.loginFailed("账号被锁定");
                        break;
                    case "1003":
                        mView.loginFailed("所在公司开通账号权限被关闭");
                        break;
                    default:
                        mView.loginFailed("登录失败");
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView == null) return;
                // Request failures show ErrorHelper's message for the throwable rather than a
                // fixed text.
                mView.loginFailed(ErrorHelper.getMessage(e));
            }
        };
        // The password is sent as its lower-cased MD5 string, not as typed.
        RxRequest.request(HttpUtil.getInstance().login(userName,
                EncryptUtils.encryptMD5ToString(password).toLowerCase()), mMenuEntityBaseObserver);
    }

    @Override
    public void unbindView() {
        // Both observers are cancelled before the view is dropped. The null checks in the
        // callbacks cover results already on their way.
        if (mObserver != null) mObserver.cancel();
        if (mMenuEntityBaseObserver != null) mMenuEntityBaseObserver.cancel();
        mView = null;
    }
}
