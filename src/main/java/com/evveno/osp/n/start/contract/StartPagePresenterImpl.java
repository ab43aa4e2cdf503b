/*
 * Drives the start page: it asks the server for the newest app version, may refresh the stored
 * welcome image record, then logs in and reports each outcome to the view. getAndroidNewVersion is
 * the entry point; when the version needs no update it goes to login directly if no uuid is given,
 * or first through getWelcomePage, which either saves the new welcome record or calls
 * clearWelcomeData, and both branches of each Realm transaction end in login. Each request
 * observer and Realm task is kept in a field so unbindView can cancel it, and mView is nulled
 * there so callbacks that still arrive return before touching the view.
 */
package com.evveno.osp.n.start.contract;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.EmptyUtils;
import com.evveno.lib.utils.EncryptUtils;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.login.entities.MenuEntity;
import com.evveno.osp.n.start.entities.CheckVersionEntity;
import com.evveno.osp.n.welcome.entities.WelcomeDataEntity;
import com.evveno.osp.n.welcome.entities.WelcomeEntity;
import com.common.rxdownload.RxDownload;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

/**
 * 启动页，版本检测请求实现
 */

public class StartPagePresenterImpl implements StartPageContract.Presenter {

    /**
     * Set to null by unbindView; every callback checks it before calling the view, so late network
     * or Realm results are dropped.
     */
    private StartPageContract.View mView;

    /**
     * Observer and task fields hold only the latest request of their kind so unbindView can cancel
     * it; a repeat call replaces the earlier reference.
     */
    private BaseObserver<CheckVersionEntity> mObserver;

    private BaseObserver<MenuEntity> mMenuEntityBaseObserver;

    private RealmAsyncTask mRealmAsyncTask;

    private RealmAsyncTask mDelRealmAsyncTask;

    private BaseObserver<WelcomeEntity> mWelcomeObserver;

    public StartPagePresenterImpl(StartPageContract.View view) {
        mView = view;
    }

    /**
     * Requests version info for packageName. A "0000" code with a server versionCode above the
     * local one sends the download URL and message to reLogin; for example local 5 and server 6
     * prompts, while 5 and 5 go on. Passing -1 as versionCode skips the comparison, so the flow
     * continues to login or the welcome step. Any other code, or a request error, calls
     * checkFailed.
     */
    @Override
    public void getAndroidNewVersion(@NonNull final String packageName,
                                     final String userName, final String password,final int versionCode , final String uuid) {
        mObserver = new BaseObserver<CheckVersionEntity>() {
            @Override
            public void onNext(CheckVersionEntity checkVersionEntity) {
                if ("0000".equals(checkVersionEntity.getCode())) {
                    if(versionCode != -1 && checkVersionEntity.getVersionCode() > versionCode) {
                        if (mView == null) return;
                        mView.reLogin(checkVersionEntity.getDownUrl(), checkVersionEntity.getUpdateMessage());
                    }else {
                        // An empty uuid skips the welcome page request and logs in at once.
                        if (EmptyUtils.isEmpty(uuid)) {
                            login(userName, password);
                        } else {
                            getWelcomePage(userName, password, uuid);
                        }
                    }
                } else {
                    if (mView == null) return;
                    mView.checkFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.checkFailed();
            }
        };
        RxRequest.request(HttpUtil.getInstance().getAndroidNewVersion(packageName), mObserver);
    }

    /**
     * Fetches welcome page data for uuid and brings the local WelcomeDataEntity table in line with
     * it before login. A reply is used only when its code is "0000", its data is present and
     * appWelcomeId is non-empty; anything else, including a request error, clears all stored
     * welcome records instead.
     */
    public void getWelcomePage(final String userName, final String password, String uuid){
        mWelcomeObserver = new BaseObserver<WelcomeEntity>() {
            @Override
            public void onNext(final WelcomeEntity welcomeEntity) {
                if("0000".equals(welcomeEntity.getCode()) && welcomeEntity.getData() != null && !TextUtils.isEmpty(welcomeEntity.getData().getAppWelcomeId())){
                    // Opened on the calling thread only to start the async transaction; the
                    // transaction body receives its own Realm, and this instance is closed in both
                    // the success and error callbacks before they continue to login.
                    final Realm welcomeRealm = Realm.getDefaultInstance();
                    mRealmAsyncTask = welcomeRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<WelcomeDataEntity> welcomeDataEntities = realm.where(WelcomeDataEntity.class).findAll();
                            // With no stored record, the server's id and URL are written as the
                            // only entry.
                            if(welcomeDataEntities.size() == 0){
                                WelcomeDataEntity welcomeDataEntity = new WelcomeDataEntity();
                                welcomeDataEntity.setId(welcomeEntity.getData().getAppWelcomeId());
                                welcomeDataEntity.setUrl(welcomeEntity.getData().getAppWelcomeUrl());
                                realm.copyToRealmOrUpdate(welcomeDataEntity);
                            }else {
                                for(WelcomeDataEntity o:welcomeDataEntities) {
                                    // A stored row whose id matches is written back unchanged; a
                                    // row with another id has its downloaded file removed through
                                    // RxDownload, is deleted, and a row for the new id and URL is
                                    // written in its place.
                                    if (o.getId().equals(welcomeEntity.getData().getAppWelcomeId())) {
                                        realm.copyToRealmOrUpdate(o);
                                    } else {
                                        RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(o.getUrl(), true).subscribe();
                                        o.deleteFromRealm();
                                        WelcomeDataEntity welcomeDataEntity = new WelcomeDataEntity();
                                        welcomeDataEntity.setId(welcomeEntity.getData().getAppWelcomeId());
                                        welcomeDataEntity.setUrl(welcomeEntity.getData().getAppWelcomeUrl());
                                        realm.copyToRealmOrUpdate(welcomeDataEntity);
                                    }
                                }
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            welcomeRealm.close();
                            // Login follows whether the save succeeded or failed, so a storage
                            // problem does not stop sign-in.
                            login(userName, password);
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            welcomeRealm.close();
                            login(userName, password);
                        }
                    });
                }else {
                    clearWelcomeData(userName, password);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                clearWelcomeData(userName, password);
            }
        };
        RxRequest.request(HttpUtil.getInstance().getWelcomePage(uuid), mWelcomeObserver);
    }

    /**
     * Deletes every stored WelcomeDataEntity, first asking RxDownload to delete each row's
     * downloaded file. delRealm is closed in each callback, and login follows from both success
     * and error so sign-in goes ahead either way.
     */
    private void clearWelcomeData(final String userName, final String password) {
        final Realm delRealm = Realm.getDefaultInstance();
        mDelRealmAsyncTask = delRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<WelcomeDataEntity> welcomeDataEntities = realm.where(WelcomeDataEntity.class).findAll();
                for(WelcomeDataEntity o:welcomeDataEntities){
                    RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(o.getUrl(), true).subscribe();
                }
                welcomeDataEntities.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                delRealm.close();
                login(userName, password);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                delRealm.close();
                login(userName, password);
            }
        });
    }

    /**
     * Sends the user name and the password as an MD5 hex string, then maps the reply code to a
     * view call. On "0000" an ADMIN user type or an empty menu list goes to loginFailed and any
     * other user gets loginSuccess; codes 1001, 1002, 1003 and 9999 call reLogin with empty URL
     * and message; any other code reaches no view method. A request error passes ErrorHelper's
     * message to loginFailed.
     */
    private void login(final String userName, String password) {
        mMenuEntityBaseObserver = new BaseObserver<MenuEntity>() {
            @Override
            public void onNext(MenuEntity menuEntity) {
                switch (menuEntity.getCode()) {
                    case "0000":
                        /**
                         * ADMIN 类型用户不允许登录
                         */
                        if("ADMIN".equals(menuEntity.getUserType())){
                            if (mView == null) return;
                            mView.loginFailed("非法用户");
                        }else {
                            if (menuEntity.getMenuList().size() == 0) {
                                if (mView == null) return;
                                mView.loginFailed("无菜单使用权限,请联系管理员!");
                            } else {
                                if (mView == null) return;
                                mView.loginSuccess(menuEntity);
                            }
                        }
                        break;
                    case "1001":
                        if (mView == null) return;
                        mView.reLogin("","");
                        break;
                    case "1002":
                        if (mView == null) return;
                        mView.reLogin("","");
                        break;
                    case "1003":
                        if (mView == null) return;
                        mView.reLogin("","");
                        break;
                    case "9999":
                        if (mView == null) return;
                        mView.reLogin("","");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null == mView) return;
                mView.loginFailed(ErrorHelper.getMessage(e));
            }
        };
        // The MD5 digest is lower-cased before sending, so the server always receives lower-case
        // hex digits.
        RxRequest.request(HttpUtil.getInstance().login(userName, EncryptUtils.encryptMD5ToString(password).toLowerCase()), mMenuEntityBaseObserver);
    }

    /**
     * Cancels every pending request observer and Realm task that exists, and nulls mView last so
     * any callback that still runs finds no view and returns.
     */
    @Override
    public void unbindView() {
        if (mObserver != null) mObserver.cancel();
        if (mRealmAsyncTask != null && !mRealmAsyncTask.isCancelled()) mRealmAsyncTask.cancel();
        if (mDelRealmAsyncTask != null && !mDelRealmAsyncTask.isCancelled()) mDelRealmAsyncTask.cancel();
        if (mWelcomeObserver != null) mWelcomeObserver.cancel();
        if (mMenuEntityBaseObserver != null) mMenuEntityBaseObserver.cancel();
        mView = null;
    }
}
