/*
 * Hosts the login screen. On creation it deletes stored welcome data, registers a connectivity
 * receiver, adds a LoginFragment if one is not already attached, and lays the window out under the
 * status bar. While the activity is started it receives sticky splash items from EventBus and
 * watches each one's download. When a download's size equals its total, it marks the matching
 * stored splash record as downloaded. Back presses are intercepted so that a second press within
 * two seconds closes the activity, and onDestroy releases the receiver, the download subscription
 * and any pending async transactions.
 */
package com.evveno.osp.n.login;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.NetReceiver;
import com.evveno.osp.n.splash.entities.SplashDataEntity;
import com.evveno.osp.n.splash.entities.SplashEntity;
import com.evveno.osp.n.welcome.entities.WelcomeDataEntity;
import com.common.rxdownload.RxDownload;
import com.common.rxdownload.entity.DownloadEvent;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class LoginActivity extends ToolbarActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Registered in onCreate and unregistered in onDestroy, so it spans the whole activity
     * lifetime.
     */
    private NetReceiver mNetReceiver;
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.parseColor("#efeff4"), 0);
    }


    /**
     * Stays true for two seconds after a back press; a press while it is true finishes the
     * activity.
     */
    private Boolean isExit = false;
    /**
     * Handles kept only so onDestroy can cancel pending async database work and the download
     * subscription.
     */
    private RealmAsyncTask mTask;
    private RealmAsyncTask mDelRealmAsyncTask;
    private Disposable mDownloadDisposable;


    @Override
    protected void doAfterSuperOnCreate() {

    }

    /**
     * Because delivery is sticky, an item posted before onStart registered this activity is still
     * received on registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SplashEntity.DataBean dataBean) {
        // Items without a URL are ignored, since there is no download to watch.
        if (TextUtils.isEmpty(dataBean.getUrl()))return;
        // Only one download is watched at a time: each new item drops the previous subscription
        // before subscribing again.
        if (mDownloadDisposable != null && !mDownloadDisposable.isDisposed()) {
            mDownloadDisposable.dispose();
        }
        mDownloadDisposable = RxDownload.getInstance(this)
                .receiveDownloadStatus(dataBean.getUrl())
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(@NonNull DownloadEvent event) throws Exception {

                        Timber.d("downloadsize:"+event.getDownloadStatus().getDownloadSize()+";totalsize:"+event.getDownloadStatus().getTotalSize());
                        // Completion is detected by equal sizes: a status of 512 out of 512
                        // triggers the database update, while 400 out of 512 is only logged.
                        if (event.getDownloadStatus().getDownloadSize()== event.getDownloadStatus().getTotalSize()) {
                            Realm defaultRealm = Realm.getDefaultInstance();
                            mTask = defaultRealm.executeTransactionAsync(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Looks up the stored splash record by the item's id; if none
                                    // matches, the transaction changes nothing.
                                    SplashDataEntity mRealmResults =
                                            realm.where(SplashDataEntity.class).equalTo("id", dataBean.getId()).findFirst();
                                    if (mRealmResults != null) {
                                        mRealmResults.setDownload(true);
                                    }

                                }
                            });
                            defaultRealm.close();
                        }
                    }
                });
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetReceiver);
        if (mDownloadDisposable != null && !mDownloadDisposable.isDisposed()) {
            mDownloadDisposable.dispose();
        }
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel();
        }
        if (mDelRealmAsyncTask != null && !mDelRealmAsyncTask.isCancelled()) {
            mDelRealmAsyncTask.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so splash items are handled only while the
        // activity is visible; sticky items posted in the meantime arrive at the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deletion of stored welcome entries runs asynchronously, before the fragment is added.
        clearWelcomeData();

        mNetReceiver = new NetReceiver();
        registerReceiver(mNetReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // The tag lookup reuses a fragment that the system restored after recreation, instead of
        // adding a second one.
        LoginFragment mLoginFragment = (LoginFragment) supportFragmentManager.findFragmentByTag(TAG);
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
            ActivityUtils.addFragment(supportFragmentManager, mLoginFragment, R.id.content, TAG);
        }
        fullScreen();
    }

    private void clearWelcomeData() {
        Realm defaultRealm = Realm.getDefaultInstance();
        mDelRealmAsyncTask = defaultRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<WelcomeDataEntity> mRealmResults = realm.where(WelcomeDataEntity.class).findAll();
                // Each stored welcome entry's download is deleted through the download service
                // before all entries are removed from the database, in the same transaction.
                for (WelcomeDataEntity mWelcomeDataEntity : mRealmResults) {
                    RxDownload.getInstance(LoginActivity.this).deleteServiceDownload(mWelcomeDataEntity.getUrl(),true)
                            .subscribe();
                }
                mRealmResults.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        });
        defaultRealm.close();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.show(this, getString(R.string.exit_system_message));
            // Resets the flag on the main thread after two seconds. For example, presses at 0 s
            // and 1.5 s finish the activity, while presses at 0 s and 2.5 s just show the toast
            // twice.
            Flowable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            isExit = false;
                        }
                    });
        } else {
            finish();
        }
    }

    private void fullScreen() {
        // Below API 19 the window is left unchanged. API 21 and up lays content behind a
        // transparent status bar that the window draws itself, and API 19–20 sets the translucent
        // status flag instead.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
}
