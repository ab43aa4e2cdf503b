/*
 * Hosts the administrator home screen: three tab fragments switched by a bottom navigation bar, a
 * window drawn under the status bar, and a back key that must be pressed twice within two seconds
 * to finish. After write-storage permission is granted, it fetches the current welcome id and URL,
 * stores them in Realm, starts a background download, and flags the record downloaded once the
 * downloaded size reaches the total. displayWelcomePage later reads that record and either opens
 * WelcomeActivity or clears all records. The preference key "appWelcomeId" links these steps, and
 * onDestroy cancels the pending Realm tasks and the request observer kept in fields.
 */
package com.evveno.osp.n.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.emulator.detect.library.EmulatorDetector;
import com.evveno.lib.utils.FileUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.areamanager.HomeAreaManagerFragment;
import com.evveno.osp.n.splash.entities.SplashDataEntity;
import com.evveno.osp.n.splash.entities.SplashEntity;
import com.evveno.osp.n.welcome.WelcomeActivity;
import com.evveno.osp.n.welcome.entities.WelcomeDataEntity;
import com.evveno.osp.n.welcome.entities.WelcomeEntity;
import com.evveno.rx.permissions.RxPermissions;
import com.common.rxdownload.RxDownload;
import com.common.rxdownload.entity.DownloadEvent;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 管理员主页
 */
public class ManagerMainActivity extends ToolbarActivity {

    /**
     * Used both as fragment-manager tags and as case labels in getFragmentByTag, so they must stay
     * compile-time constants and stay distinct, one per tab.
     */
    private final String appManagerTag = "appManager";
    private final String homeManagerTag = "homeManager";
    private final String mineManagerTag = "mineManager";

    /**
     * Handles of asynchronous Realm transactions, kept only so onDestroy can cancel any still
     * pending; each field is overwritten by the latest call of its kind, so only that latest task
     * is cancelled.
     */
    private RealmAsyncTask mRealmAsyncTask;
    private RealmAsyncTask mWelcomeTask;
    private RealmAsyncTask mTask;
    private RealmAsyncTask mDelRealmAsyncTask;
    /**
     * Kept so onDestroy can cancel the welcome request if it is still running.
     */
    private BaseObserver<WelcomeEntity> mWelcomeObserver;

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // Registering here matters because startDownloadWelcomPage posts a WelcomeEntity.DataBean
        // that this same activity receives; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        fullScreen();
        ((BottomNavigationView) findViewById(R.id.navigation)).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Adds the home tab fragment on first start; when the activity is recreated, the fragment
        // manager already holds a fragment under that tag, so none is added twice.
        getFragmentByTag(homeManagerTag);

        // The welcome image is saved into the public Downloads directory, so the fetch starts only
        // after write-storage permission is granted; if it is denied, the fetch is skipped.
        addDisposable(new RxPermissions(getSupportFragmentManager()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted){
                            getWelcomePage();
                        }
                    }
                }));

        // Bound here and unbound in onDestroy, so the binding lasts as long as the activity.
        EmulatorDetector.getDefault().bind(this);
    }

    @Override
    protected void displayWelcomePage() {
        super.displayWelcomePage();

        // Runs only when a download has already stored an id under "appWelcomeId"; the Realm
        // record with that id is then looked up.
        if (!TextUtils.isEmpty(mPreferenceUtils.getStringParam("appWelcomeId", null))){
            Realm realm = Realm.getDefaultInstance();
            WelcomeDataEntity dataEntity =  realm.where(WelcomeDataEntity.class).equalTo("id", mPreferenceUtils.getStringParam("appWelcomeId","")).findFirst();

            if (dataEntity != null){
                // The file name is the URL-decoded last path segment, e.g. ".../pics/a%20b.jpg"
                // gives "a b.jpg" in Downloads; it must match the name given in
                // startDownloadWelcomPage. The page opens only if the record is flagged downloaded
                // and the file exists.
                if (dataEntity.isDownload() && FileUtils.isFileExists(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + URLDecoder.decode(dataEntity.getUrl().substring(dataEntity.getUrl().lastIndexOf("/") + 1)))){
                    startToWelcomePage(dataEntity.getUrl());
                } else {
                    // Otherwise every welcome record and its download are removed, and
                    // RxDownload's startAll is subscribed.
                    clearWelcomeData();

                    RxDownload.getInstance(this).startAll().subscribe();
                }
            }
            // The instance opened above is closed whether or not a record matched.
            realm.close();
        }
    }

    /**
     * 启动开屏页
     */
    private void startToWelcomePage(String url) {
        // When this activity was opened from WelcomeActivity with isFromWelcome set, it stays put
        // instead of opening the welcome page again, which prevents a loop.
        if (getIntent().getBooleanExtra("isFromWelcome", false)){
            return;
        }

        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("url", url);
        // The transition starts at the screen centre, e.g. a 1080x1920 screen gives (540, 960);
        // this activity then finishes, so back does not return to it.
        startActivityWithCoordinateVal(intent, ScreenUtils.getScreenWidth(this)/2,ScreenUtils.getScreenHeight(this)/2);
        finish();
    }

    /**
     * 获取欢迎页图片
     */
    public void getWelcomePage(){
        mWelcomeObserver = new BaseObserver<WelcomeEntity>(){
            @Override
            public void onNext(final WelcomeEntity entity) {
                // Only a "0000" code with data and a non-empty welcome id is stored; any other
                // reply, like onError, wipes the stored welcome data.
                if ("0000".equals(entity.getCode()) && entity.getData() != null && !TextUtils.isEmpty(entity.getData().getAppWelcomeId())){
                    Realm welcomeRealm = Realm.getDefaultInstance();
                    mRealmAsyncTask = welcomeRealm
                            .executeTransactionAsync(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Runs inside the asynchronous transaction, on Realm's
                                    // background thread.
                                    RealmResults<WelcomeDataEntity> resultImages = realm.where(WelcomeDataEntity.class).findAll();

                                    // With nothing stored yet, the server's id and URL are saved
                                    // and their download is started.
                                    if (resultImages.size() == 0) {
                                        WelcomeDataEntity copyEntity = new WelcomeDataEntity();
                                        copyEntity.setId(entity.getData().getAppWelcomeId());
                                        copyEntity.setUrl(entity.getData().getAppWelcomeUrl());

                                        realm.copyToRealmOrUpdate(copyEntity);

                                        startDownloadWelcomPage(copyEntity);
                                    } else {
                                        // Each stored record is compared with the server id: a
                                        // match is re-saved and downloaded only if not yet
                                        // flagged; a mismatch has its download and record deleted,
                                        // then a record for the server id is written and its
                                        // download started, once per mismatching record.
                                        for (WelcomeDataEntity e : resultImages) {
                                            if (e.getId().equals(entity.getData().getAppWelcomeId())) {
                                                realm.copyToRealmOrUpdate(e);
                                                if (!e.isDownload()) {
                                                    startDownloadWelcomPage(e);
                                                }
                                            } else {
                                                RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(e.getUrl(), true).subscribe();

                                                e.deleteFromRealm();

                                                WelcomeDataEntity copyEntity = new WelcomeDataEntity();
                                                copyEntity.setId(entity.getData().getAppWelcomeId());
                                                copyEntity.setUrl(entity.getData().getAppWelcomeUrl());

                                                realm.copyToRealmOrUpdate(copyEntity);

                                                startDownloadWelcomPage(copyEntity);
                                            }
                                        }
                                    }
                                }
                            });
                    welcomeRealm.close();
                } else {
                    clearWelcomeData();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                clearWelcomeData();
            }
        };

        // The stored "uuid" preference is sent with the request, or an empty string if none is
        // stored.
        RxRequest.request(HttpUtil.getInstance().getWelcomePage(mPreferenceUtils.getStringParam("uuid", "")), mWelcomeObserver);
    }

    /**
     * 开始下载
     */
    private void startDownloadWelcomPage(WelcomeDataEntity obj) {
        // The id is saved before the download so displayWelcomePage can find this record on a
        // later start.
        mPreferenceUtils.saveParam("appWelcomeId", obj.getId());
        // The file is named by the URL-decoded last path segment, the same name displayWelcomePage
        // checks for.
        RxDownload.getInstance(this).serviceDownload(obj.getUrl(), URLDecoder.decode(obj.getUrl().substring(obj.getUrl().lastIndexOf("/") + 1))).subscribe();

        //发射广播信息
        EventBus.getDefault().post(convertToSplashEntity(obj));

    }

    /**
     * Wraps the record's id and URL into the event type handled by
     * onMessageEvent(WelcomeEntity.DataBean).
     */
    private WelcomeEntity.DataBean convertToSplashEntity(WelcomeDataEntity welcomeDataEntity) {
        return new WelcomeEntity.DataBean(welcomeDataEntity.getId(), welcomeDataEntity.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final WelcomeEntity.DataBean dataBean) {
        // Download status is looked up by URL, so an event without one is ignored.
        if (TextUtils.isEmpty(dataBean.getAppWelcomeUrl())) {
            return;
        }

        addDisposable(RxDownload.getInstance(this).receiveDownloadStatus(dataBean.getAppWelcomeUrl())
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(@NonNull DownloadEvent downloadEvent) throws Exception {
                        Timber.d("downloadsize:" + downloadEvent.getDownloadStatus().getDownloadSize() + ";totalsize:" + downloadEvent.getDownloadStatus().getTotalSize());
                        // The download counts as finished when downloaded size equals total size,
                        // e.g. 524288 of 524288 bytes; the record with the event's id is then
                        // flagged so displayWelcomePage will accept it.
                        if (downloadEvent.getDownloadStatus().getDownloadSize() == downloadEvent.getDownloadStatus().getTotalSize()) {
                            Realm welcomeRealm = Realm.getDefaultInstance();
                            mWelcomeTask = welcomeRealm
                                    .executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            WelcomeDataEntity welcomeDataEntity = realm.where(WelcomeDataEntity.class).equalTo("id", dataBean.getAppWelcomeId()).findFirst();
                                            // If the record was deleted in the meantime, nothing
                                            // is flagged.
                                            if (welcomeDataEntity != null)
                                                welcomeDataEntity.setDownload(true);
                                        }
                                    });
                            welcomeRealm.close();

                        }
                    }
                }));
    }

    /**
     * Deletes every stored welcome record in one asynchronous transaction, first asking RxDownload
     * to delete each record's download with the flag true; the success callback does nothing.
     */
    private void clearWelcomeData(){
        Realm clearRealm = Realm.getDefaultInstance();
        mDelRealmAsyncTask = clearRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<WelcomeDataEntity> resultImages = realm.where(WelcomeDataEntity.class).findAll();

                        for (WelcomeDataEntity e : resultImages){
                            RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(e.getUrl(), true).subscribe();
                        }

                        resultImages.deleteAllFromRealm();
                    }
                }
                , new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {

                    }
                });
        clearRealm.close();
    }

    /**
     * Because the subscription is sticky, a SplashEntity.DataBean posted before registration is
     * still delivered. It tracks that URL's download and flags the SplashDataEntity with the same
     * id once the sizes match.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SplashEntity.DataBean dataBean) {

        if (TextUtils.isEmpty(dataBean.getUrl())) {
            return;
        }

        addDisposable(RxDownload.getInstance(this).receiveDownloadStatus(dataBean.getUrl())
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(@NonNull DownloadEvent downloadEvent) throws Exception {
                        if (downloadEvent.getDownloadStatus().getDownloadSize() == downloadEvent.getDownloadStatus().getTotalSize()) {
                            Realm splashRealm = Realm.getDefaultInstance();
                            mTask = splashRealm
                                    .executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            SplashDataEntity splashDataEntity = realm.where(SplashDataEntity.class).equalTo("id", dataBean.getId()).findFirst();
                                            if (splashDataEntity != null)
                                                splashDataEntity.setDownload(true);
                                        }
                                    });
                            splashRealm.close();
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever Realm tasks are still pending, then the welcome request, before
        // unbinding and unregistering.
        if (mTask != null && !mTask.isCancelled()){
            mTask.cancel();
        }
        if (mRealmAsyncTask != null && !mRealmAsyncTask.isCancelled()){
            mRealmAsyncTask.cancel();
        }
        if (mWelcomeTask != null && !mWelcomeTask.isCancelled()){
            mWelcomeTask.cancel();
        }
        if (mDelRealmAsyncTask != null && !mDelRealmAsyncTask.isCancelled()){
            mDelRealmAsyncTask.cancel();
        }
        if (mWelcomeObserver != null){
            mWelcomeObserver.cancel();
        }

        EmulatorDetector.getDefault().unbind(this);
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_manager_main;
    }

    /**
     * This screen sets up no toolbar.
     */
    @Override
    protected void initToolbar() {

    }

    /**
     * add, hide and show each commit their own transaction with commitAllowingStateLoss, so they
     * run even after state is saved; such a change may not be restored with the activity.
     */
    private void add(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();

        transaction.add(containerViewId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    private void hide(Fragment... fragment) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();

        for (Fragment f : fragment) {
            transaction.hide(f);
        }
        transaction.commitAllowingStateLoss();
    }

    private void show(Fragment fragment) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();

        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the fragment with the given tag, creating it and adding it to R.id.content if it is
     * missing. The home tab picks the area or the school variant from the "category" preference,
     * which is read only when the fragment is created.
     */
    private Fragment getFragmentByTag(String tag) {
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            switch (tag) {
                case appManagerTag:
                    fragment = new AppManagerFragment();
                    break;
                case homeManagerTag:
                    if ("AREA".equals(mPreferenceUtils.getStringParam("category"))) {
                        //地区管理员
                        fragment = new HomeAreaManagerFragment();
                    } else {
                        //学校管理员
                        fragment = new HomeSchoolManagerFragment();
                    }
                    break;
                case mineManagerTag:
                    fragment = new MineFragment();
                    break;
            }

            add(R.id.content, fragment, tag);
        }
        return fragment;
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each tab hides the other two and shows its own; because getFragmentByTag creates
            // missing fragments, the first tap also adds them. Returning true marks the item
            // selected; any other id returns false.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    hide(getFragmentByTag(appManagerTag), getFragmentByTag(mineManagerTag));
                    show(getFragmentByTag(homeManagerTag));
                    return true;
                case R.id.navigation_app:
                    hide(getFragmentByTag(homeManagerTag), getFragmentByTag(mineManagerTag));
                    show(getFragmentByTag(appManagerTag));
                    return true;
                case R.id.navigation_mine:
                    hide(getFragmentByTag(appManagerTag), getFragmentByTag(homeManagerTag));
                    show(getFragmentByTag(mineManagerTag));
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //系统UI可见性变化后重新进入全屏
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        getWindow().getDecorView().removeCallbacks(mFullScreenRunnable);
                        getWindow().getDecorView().postDelayed(mFullScreenRunnable, 300);
                    }
                });
    }


    private Runnable mFullScreenRunnable = new Runnable() {
        @Override
        public void run() {
            fullScreen();
        }
    };

    private void fullScreen() {
        // API 21 and up: layout extends under a transparent status bar. API 19 to 20: translucent
        // status flag. Below 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window win = getWindow();
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//内容延伸到状态栏下
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window win = getWindow();
                WindowManager.LayoutParams winParams = win.getAttributes();
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                win.setAttributes(winParams);
            }

        }
    }

    /**
     * True during the two seconds after the first back press.
     */
    private Boolean isExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default handler never finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // The first press shows a hint and starts a 2-second timer that clears the flag; a second
        // press before then finishes the activity. Presses at 0 s and 1.5 s exit; presses at 0 s
        // and 2.5 s only show the hint twice.
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtil.show(this, getString(R.string.exit_system_message));
            Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            isExit = false; // 取消退出
                        }
                    });
        } else {
            finish();
        }
    }
}
