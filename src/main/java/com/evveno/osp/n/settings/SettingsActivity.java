/*
 * Runs the settings screen: update check, cache clearing, password change, About, license and
 * logout. onCreate wires each row to a throttled click stream, and the update check and logout
 * both go through SettingsPresenterImpl, which reports back through the SettingsContract.View
 * callbacks. Logout clears push notifications, Realm welcome data and its downloads, stored
 * preferences except USER_URL, and the photo table, then restarts at LoginActivity in a fresh
 * task. mProgressDialog is shared by both flows and must be shown before any callback that hides
 * it.
 */
package com.evveno.osp.n.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.galsaro.library.update.app.UpdateDialogActivity;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.components.widgets.MyDialog;
import com.evveno.fresco.library.FrescoUtils;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.DataCleanManager;
import com.evveno.lib.utils.EncryptUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.lib.utils.UIUtils;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.login.LoginActivity;
import com.evveno.osp.n.settings.contract.SettingsContract;
import com.evveno.osp.n.settings.contract.SettingsPresenterImpl;
import com.evveno.osp.n.settings.license.LicenseActivity;
import com.evveno.osp.n.settings.pwd.ChangePwdActivity;
import com.evveno.osp.n.welcome.entities.WelcomeDataEntity;
import com.evveno.rx.permissions.RxPermissions;
import com.common.rxdownload.RxDownload;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

/**
 * 功能：系统设置
 */
public class SettingsActivity extends ToolbarActivity implements SettingsContract.View{

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.rl_check) RelativeLayout mRlCheck;
    @BindView(R.id.rl_clear_cache) RelativeLayout mRlClearCache;
    @BindView(R.id.rl_change_pwd) RelativeLayout mRlChangePwd;
    @BindView(R.id.rl_logout) RelativeLayout mRlLogout;
    @BindView(R.id.tv_check) TextView mTvCheck;
    @BindView(R.id.tv_change_pwd) TextView mTvChangePwd;
    @BindView(R.id.tv_source_code) TextView mTvSourceCode;
    @BindView(R.id.tv_about) TextView mTvAbout;
    @BindView(R.id.tv_cache) TextView mTvCache;
    @BindView(R.id.rl_about) RelativeLayout mRlAbout;

    private SettingsContract.Presenter mPresenter;
    /**
     * Set by checkUpdate and by the logout confirmation. hideProgressDialog expects it to be
     * non-null, so each flow creates it before its request starts.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the pending Realm delete started at logout, so onDestroy can cancel it if it is still
     * running.
     */
    private RealmAsyncTask mDelRealmAsyncTask;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.action_settings));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SettingsPresenterImpl(this);
        // One scaled right-arrow drawable is shared by all five rows as their end-side compound
        // drawable.
        Drawable arrow = CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_right_arrow, 22.0F);

        mTvCache.setCompoundDrawables(null, null, arrow, null);
        mTvChangePwd.setCompoundDrawables(null, null, arrow, null);
        mTvCheck.setCompoundDrawables(null, null, arrow, null);
        mTvSourceCode.setCompoundDrawables(null, null, arrow, null);
        mTvAbout.setCompoundDrawables(null, null, arrow, null);
        try {
            // If the cache size cannot be computed, the zero-cache message is shown instead of
            // leaving the label empty.
            mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
            mTvCache.setText(getString(R.string.settings_cache_zero_message));
        }

        // All six click subscriptions are handed to the base activity together. throttleFirst
        // ignores repeat taps within the window: 300 ms for update check and 1000 ms for the
        // others.
        addAllDisposable(RxView.clicks(findViewById(R.id.rl_check))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .compose(new RxPermissions(this.getSupportFragmentManager()).ensure("android.permission.WRITE_EXTERNAL_STORAGE"))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                // The update check needs write access to external storage. When
                                // the permission result is false, a dialog explains the denial
                                // instead.
                                if (aBoolean) {
                                    checkUpdate();
                                } else {
                                    RxPermissions.showDialog(SettingsActivity.this,
                                            "com.ixiaokuo",
                                            getString(R.string.permission_storage_denied, "检查更新"));
                                }
                            }
                        }),
                RxView.clicks(mRlClearCache)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                // clearCache only opens a confirmation dialog; the clearing itself
                                // happens on its right button.
                                clearCache();
                            }
                        }),
                RxView.clicks(mRlChangePwd)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                startNewActivity(ChangePwdActivity.class);
                            }
                        }),
                RxView.clicks(mRlAbout)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                startNewActivity(AboutActivity.class);
                            }
                        }),
                RxView.clicks(mRlLogout)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                loginOut();
                            }
                        }),
                RxView.clicks(findViewById(R.id.rl_source_code))
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                startNewActivity(LicenseActivity.class);
                            }
                        }));

    }

    private void startNewActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivityWithCoordinate(intent);
    }

    private void checkUpdate() {
        // The dialog is indeterminate and not cancelable, so it stays until updateApp, noUpdate or
        // checkFailed hides it.
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.version_checking), true, false);
        // The version code stays -1 if the package lookup fails, and that value is still sent.
        int verCode = -1;
        try {
            verCode = getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The platform tag, stored name and password, and current version code go to the
        // presenter, whose reply comes back through the View callbacks below.
        mPresenter.getAndroidNewVersion("ANDROID", mPreferenceUtils.getStringParam("name"),
                mPreferenceUtils.getStringParam("password"), verCode);
    }

    @Override
    public void updateApp(String path, String message, String packageName) {
        hideProgressDialog();
        // The download base comes from the stored USER_URL, with a built-in default when none is
        // saved.
        String basePath = mPreferenceUtils.getStringParam("USER_URL", "https://portal.example/");
        // For example, a path of "app.apk" gives the base plus "images/app.apk".
        String url = basePath + "images/" + path;
        // The update dialog activity receives the text, a fixed title, the download URL, the file
        // name and the file-provider authority it needs to install the file.
        Intent intent = new Intent(this, UpdateDialogActivity.class);
        intent.putExtra("content", message);
        intent.putExtra("title", "更新提示");
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_FILE_NAME", packageName);
        intent.putExtra("authority", "com.ixiaokuo.fileprovider");
        intent.putExtra("APPLICATION_ID", "com.ixiaokuo");
        startActivity(intent);
    }

    @Override
    public void checkFailed() {
        hideProgressDialog();
        ToastUtil.show(this, getString(R.string.version_check_failed));
    }

    @Override
    public void unbindSuccess() {
        mRlLogout.setEnabled(true);
        reLogin();
    }

    @Override
    public void unbindFailed() {
        mRlLogout.setEnabled(true);
        hideProgressDialog();
        ToastUtil.show(this, getString(R.string.settings_login_out_failed_message));
    }

    @Override
    public void unbindError(Throwable throwable) {
        mRlLogout.setEnabled(true);
        hideProgressDialog();
        ToastUtil.show(this, ErrorHelper.getMessage(throwable));
    }

    @Override
    public void unbindDeviceIdNull() {
        mRlLogout.setEnabled(true);
        hideProgressDialog();
        ToastUtil.show(this, getString(R.string.settings_device_id_empty_message));
    }

    @Override
    public void unbindUuidNull() {
        mRlLogout.setEnabled(true);
        hideProgressDialog();
        ToastUtil.show(this, getString(R.string.settings_uuid_empty_message));
    }

    @Override
    public void noUpdate() {
        hideProgressDialog();
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        localFragmentTransaction.add(MyDialog.newInstance(getString(R.string.version_update_point),
                            getString(R.string.version_no_new), "dialog.style.third",
                        new MyDialog.OnclickListener() {
                            @Override
                            public void leftClick(MyDialog paramMyDialog) {
                                paramMyDialog.dismiss();
                            }

                            @Override
                            public void rightClick(MyDialog paramMyDialog) {
                                paramMyDialog.dismiss();
                            }

                            @Override
                            public void dismiss() {

                            }
                        }), "mydialog");
        // commitAllowingStateLoss lets the dialog be added even if the reply arrives after the
        // activity state was saved, instead of throwing.
        localFragmentTransaction.commitAllowingStateLoss();
    }

    private void clearCache() {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        localFragmentTransaction.add(MyDialog.newInstance(getString(R.string.cache_clear),
                            getString(R.string.cache_clear_ensure), "dialog.style.first",
                        new MyDialog.OnclickListener() {
                            @Override
                            public void leftClick(MyDialog paramMyDialog) {
                                paramMyDialog.dismiss();
                            }

                            @Override
                            public void rightClick(MyDialog paramMyDialog) {
                                paramMyDialog.dismiss();
                                ToastUtil.show(SettingsActivity.this, getString(R.string.cache_being_cleaned));
                                // Clears the image caches through FrescoUtils, then recomputes the
                                // size label, using the zero-cache message if that fails.
                                FrescoUtils.clearAllCache(SettingsActivity.this);
                                try {
                                    mTvCache.setText(DataCleanManager.getTotalCacheSize(SettingsActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mTvCache.setText(getString(R.string.settings_cache_zero_message));
                                }
                            }

                            @Override
                            public void dismiss() {

                            }
                        }), "mydialog");
        localFragmentTransaction.commitAllowingStateLoss();
    }

    private void loginOut() {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        localFragmentTransaction.add(MyDialog.newInstance(getString(R.string.logout),
                            getString(R.string.logout_ensure), "dialog.style.first",
                        new MyDialog.OnclickListener() {
                            @Override
                            public void leftClick(MyDialog paramMyDialog) {
                                paramMyDialog.dismiss();
                            }
                            @Override
                            public void rightClick(MyDialog paramMyDialog) {
                                paramMyDialog.dismiss();
                                // The dialog is shown before either branch so that
                                // hideProgressDialog, reached from startClearTask or a failure
                                // callback, has one to dismiss.
                                mProgressDialog = ProgressDialog.show(SettingsActivity.this, null,
                                        getString(R.string.logining_out), true, false);
                                // Without a push registration ID there is no device to unregister
                                // on the server, so logout goes straight to local cleanup.
                                if (TextUtils.isEmpty(JPushInterface.getRegistrationID(getApplicationContext()))) {
                                    reLogin();
                                } else {
                                    // Disabled until an unbind callback runs, so a second logout
                                    // cannot start while the request is in flight.
                                    mRlLogout.setEnabled(false);
                                    // The server is sent the hashed device ID built from the
                                    // registration ID, together with the stored uuid.
                                    mPresenter.unbind(getDeviceId(JPushInterface.getRegistrationID(getApplicationContext())), mPreferenceUtils.getStringParam("uuid"));
                                }
                            }

                            @Override
                            public void dismiss() {

                            }
                        }), "mydialog");
        localFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Logout always goes through clearing the welcome data, whose callbacks finish the remaining
     * cleanup.
     */
    private void reLogin() {
        clearWelcomeData();
    }

    private void clearWelcomeData() {
        // This Realm instance is opened here and closed in both the success and error callbacks.
        final Realm delRealm = Realm.getDefaultInstance();
        mDelRealmAsyncTask = delRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<WelcomeDataEntity> welcomeDataEntities = realm.where(WelcomeDataEntity.class).findAll();
                for (WelcomeDataEntity welcomeDataEntity : welcomeDataEntities) {
                    // Each stored welcome entry's download is deleted in a fire-and-forget call,
                    // including its file as the flag asks, before the rows are removed.
                    RxDownload.getInstance(SettingsActivity.this).deleteServiceDownload(welcomeDataEntity.getUrl(), true).subscribe();
                }
                welcomeDataEntities.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                delRealm.close();
                JPushInterface.clearAllNotifications(NEApplication.getInstance().getApplicationContext());
                // USER_URL is read before clearParam and saved back afterwards, so the server base
                // address survives logout while everything else is wiped.
                String userUrl = mPreferenceUtils.getStringParam("USER_URL");
                mPreferenceUtils.clearParam();
                mPreferenceUtils.saveParam("USER_URL", userUrl);

                startClearTask(SettingsActivity.this);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // The error path repeats the success path, so logout still completes when the
                // Realm delete fails.
                delRealm.close();
                JPushInterface.clearAllNotifications(NEApplication.getInstance().getApplicationContext());
                String userUrl = mPreferenceUtils.getStringParam("USER_URL");
                mPreferenceUtils.clearParam();
                mPreferenceUtils.saveParam("USER_URL", userUrl);

                startClearTask(SettingsActivity.this);
            }
        });
    }

    /**
     * Builds "35" followed by 13 digits, each the last digit of a Build string's length, then
     * hashes it with the registration ID. For example, a BOARD of length 7 adds "7" and a MODEL of
     * length 12 adds "2". The 15-character result is appended to registrationID and turned into an
     * MD5 string.
     */
    private String getDeviceId(String registrationID) {
        String m_szLongID = "35";
        String BOARD = Build.BOARD; //主板
        m_szLongID += BOARD.length() % 10;
        String BRAND = Build.BRAND; //Android系统定制商
        m_szLongID += BRAND.length() % 10;
        String CPU_ABI = Build.CPU_ABI; //cpu指令集
        m_szLongID += CPU_ABI.length() % 10;
        String DEVICE = Build.DEVICE; //设备参数
        m_szLongID += DEVICE.length() % 10;
        String DISPLAY = Build.DISPLAY; //版本显示号
        m_szLongID += DISPLAY.length() % 10;
        String HOST = Build.HOST;
        m_szLongID += HOST.length() % 10; //编译主机
        String ID = Build.ID; //版本ID
        m_szLongID += ID.length() % 10;
        String MANUFACTURER = Build.MANUFACTURER; //硬件制造商
        m_szLongID += MANUFACTURER.length() % 10;
        String MODEL = Build.MODEL; //型号
        m_szLongID += MODEL.length() % 10;
        String PRODUCT = Build.PRODUCT; //产品名
        m_szLongID += PRODUCT.length() % 10;
        String TAGS = Build.TAGS; //描述Build的标签
        m_szLongID += TAGS.length() % 10;
        String TYPE = Build.TYPE; //Builder Type
        m_szLongID += TYPE.length() % 10;
        String USER = Build.USER; //编译用户
        m_szLongID += USER.length() % 10; //13 个数字
        return EncryptUtils.encryptMD5ToString(registrationID + m_szLongID);
    }



    /**
     * Deletes all rows from the photo table on an IO thread, then on the main thread hides the
     * progress dialog and opens LoginActivity.
     */
    public void startClearTask(final Context context) {
        Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                        // This runs on Schedulers.io because of subscribeOn below. Only the
                        // subscriber moves back to the main thread.
                        AppDatabase.getInstance().photoDao().deleteAll();
                        return Observable.just(aBoolean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hideProgressDialog();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK starts LoginActivity as the root of a fresh
                        // task and removes the settings screens behind it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        // The enter animation is applied only when the given context is an
                        // Activity.
                        if (context instanceof Activity) {
                            UIUtils.addEnterAnim((Activity) context);
                        }
                    }
                });
    }

    /**
     * Requires mProgressDialog to have been created by checkUpdate or the logout confirmation; it
     * dismisses only a dialog that is still showing.
     */
    private void hideProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unbindView();
        // A Realm delete still running when the screen closes is cancelled before the base class
        // tears the activity down.
        if (mDelRealmAsyncTask!=null&&!mDelRealmAsyncTask.isCancelled()) {
            mDelRealmAsyncTask.cancel();
        }
        super.onDestroy();
    }
}
