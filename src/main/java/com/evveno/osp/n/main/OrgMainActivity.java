package com.evveno.osp.n.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.emulator.detect.library.EmulatorDetector;
import com.evveno.lib.utils.EncryptUtils;
import com.evveno.lib.utils.FileUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.photo.PhotoUploadService;
import com.evveno.osp.n.login.entities.UnReadCountBadgeEvent;
import com.evveno.osp.n.main.event.AppOrgUnreadNotificationEvent;
import com.evveno.osp.n.main.event.NotificationRefreshEvent;
import com.evveno.osp.n.notification.NotificationFragment;
import com.evveno.osp.n.notification.entities.RegistrationId;
import com.evveno.osp.n.profile.entities.BaseEntity;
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
 * Hosts three tabs as fragments that are shown and hidden by tag. It also caches a downloadable
 * welcome page, binds the push registration id, and needs two back presses to exit.
 */
public class OrgMainActivity extends ToolbarActivity {

    private BottomNavigationView mBottomNavigationView;
    private TextView mNotificationCount;
    private BaseObserver<BaseEntity> mObserver;
    private BaseObserver<WelcomeEntity> mWelcomeObserver;
    @Nullable
    private RealmAsyncTask mTask;
    private RealmAsyncTask mRealmAsyncTask;
    private RealmAsyncTask mDelRealmAsyncTask;
    private RealmAsyncTask mWelcomeTask;
    private Intent mIntent;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each tab hides the other two and shows its own. getFragmentByTag creates and adds
            // any fragment still missing, so the first selection also adds it.
            switch (item.getItemId()) {
                case R.id.navigation_app:
                    hide(getFragmentByTag(notificationOrgTag),getFragmentByTag(mineOrgTag));
                    show(getFragmentByTag(appOrgTag));
                    return true;
                case R.id.navigation_notifications:
                    hide(getFragmentByTag(appOrgTag),getFragmentByTag(mineOrgTag));
                    show(getFragmentByTag(notificationOrgTag));
                    return true;
                case R.id.navigation_mine:
                    hide(getFragmentByTag(notificationOrgTag),getFragmentByTag(appOrgTag));
                    show(getFragmentByTag(mineOrgTag));
                    return true;
            }
            return false;
        }

    };
    /**
     * These must stay compile-time constants: getFragmentByTag uses them as switch case labels.
     */
    private final String appOrgTag="appOrg";
    private final String notificationOrgTag="notificationOrg";
    private final String mineOrgTag="mineOrg";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_org_main;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        fullScreen();
        mBottomNavigationView = findViewById(R.id.navigation);
        // Reaches into the view's internal children. Child 0 is the menu view, and item 1 must be
        // the notifications item; reordering the menu moves the badge and click handler to another
        // tab.
        BottomNavigationMenuView navigationMenuView = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) navigationMenuView.getChildAt(1);
        // Replacing the item's click listener skips the default selection. This one selects the
        // tab itself and posts a sticky "all" refresh on every tap, including taps on the tab that
        // is already selected.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomNavigationView.setSelectedItemId(R.id.navigation_notifications);
                EventBus.getDefault().postSticky(new NotificationRefreshEvent("all"));
            }
        });
        // Inflated with attachToRoot false so it can be added to the item view instead of the menu
        // view.
        View badge = LayoutInflater.from(this).inflate(R.layout.view_badge_layout, navigationMenuView, false);
        itemView.addView(badge);
        mNotificationCount = badge.findViewById(R.id.tv_notification_count);
        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mBottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_app:
                        break;
                }
            }
        });
        // Starts on the app tab. Evaluating the arguments creates and adds all three fragments on
        // first launch.
        hide(getFragmentByTag(notificationOrgTag),getFragmentByTag(mineOrgTag));
        show(getFragmentByTag(appOrgTag));
        // Fetches the welcome page only once storage permission is granted, because downloads go
        // to the public Downloads directory.
        addDisposable(new RxPermissions(getSupportFragmentManager()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(aBoolean){
                    getWelcomePage();
                }
            }
        }));
        EmulatorDetector.getDefault().bind(this);
    }

    /**
     * The sticky event is removed at once so an old count is not replayed later. Above 99 shows
     * "99+", 1 to 99 shows the number, and 0 or less hides the badge. Events arriving before the
     * badge exists are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnReadCountBadgeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (mNotificationCount != null) {
            if (event.getUnReadCount() > 99) {
                mNotificationCount.setVisibility(View.VISIBLE);
                mNotificationCount.setText("99+");
            } else if (event.getUnReadCount() > 0) {
                mNotificationCount.setVisibility(View.VISIBLE);
                mNotificationCount.setText(String.valueOf(event.getUnReadCount()));
            } else {
                mNotificationCount.setVisibility(View.GONE);
            }
        }

    }


    @Override
    protected void displayWelcomePage() {
        super.displayWelcomePage();
        // A cached welcome page is shown only if the stored id has a Realm row, that row is marked
        // downloaded and its file exists. Otherwise all welcome data is cleared and pending
        // downloads are restarted.
        if (!TextUtils.isEmpty(mPreferenceUtils.getStringParam("appWelcomeId",null))) {
            Realm defaultInstance = Realm.getDefaultInstance();
            WelcomeDataEntity query = defaultInstance.where(WelcomeDataEntity.class).equalTo("id", mPreferenceUtils.getStringParam("appWelcomeId","")).findFirst();
            if(query!=null){
                // The file name is the URL-decoded last path segment, e.g. ".../a%20b.png" gives
                // "a%20b.png" decoded to "a b.png". This must match the name used in
                // startDownloadWelcomPage.
                if(query.isDownload()&& FileUtils.isFileExists(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+File.separator+ URLDecoder.decode(query.getUrl().substring(query.getUrl().lastIndexOf("/")+1)))){
                    startToWelcomePage(query.getUrl());
                }else {
                    clearWelcomeData();
                    RxDownload.getInstance(this).startAll().subscribe();
                }
            }
            defaultInstance.close();
        }
    }

    private void startToWelcomePage(String url) {
        // An activity opened from WelcomeActivity must not redirect back to it, or the two would
        // loop.
        if(getIntent().getBooleanExtra("isFromWelcome",false)){
            return;
        }else{
            Intent intent=new Intent(this, WelcomeActivity.class);
            intent.putExtra("url",url);
            // The transition starts from the screen centre. finish() replaces this activity with
            // the welcome page.
            startActivityWithCoordinateVal(intent,ScreenUtils.getScreenWidth(this)/2,ScreenUtils.getScreenHeight(this)/2);
            finish();
        }
    }


    public void getWelcomePage() {
        mWelcomeObserver = new BaseObserver<WelcomeEntity>() {
            @Override
            public void onNext(final WelcomeEntity welcomeEntity) {
                // Only code "0000" with a non-empty welcome id keeps the cache. Any other reply,
                // like an error, clears it.
                if("0000".equals(welcomeEntity.getCode())&& welcomeEntity.getData() !=null&&!TextUtils.isEmpty(welcomeEntity.getData().getAppWelcomeId())){
                    // This runs on Realm's background thread, so startDownloadWelcomPage also
                    // saves, downloads and posts from there. The DataBean subscriber uses
                    // ThreadMode.MAIN to get back to the main thread.
                    Realm welcomeRealm = Realm.getDefaultInstance();
                    mRealmAsyncTask=welcomeRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<WelcomeDataEntity> welcomeDataEntities = realm.where(WelcomeDataEntity.class).findAll();
                            // With an empty table, the new record is stored and its download
                            // starts.
                            if(welcomeDataEntities.size()==0){
                                WelcomeDataEntity dataEntity = new WelcomeDataEntity();
                                dataEntity.setId(welcomeEntity.getData().getAppWelcomeId());
                                dataEntity.setUrl(welcomeEntity.getData().getAppWelcomeUrl());
                                realm.copyToRealmOrUpdate(dataEntity);
                                startDownloadWelcomPage(dataEntity);
                            }else {
                                // A stored row with the current id is kept and its download
                                // resumed if unfinished. Any other row loses its download and its
                                // record. If no row has the current id, the current record is
                                // stored and downloaded.
                                boolean found = false;
                                for (WelcomeDataEntity entity : welcomeDataEntities) {
                                    if (entity.getId().equals(welcomeEntity.getData().getAppWelcomeId())) {
                                        found = true;
                                        realm.copyToRealmOrUpdate(entity);
                                        if (!entity.isDownload()) {
                                            startDownloadWelcomPage(entity);
                                        }
                                    } else {
                                        RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(entity.getUrl(), true).subscribe();
                                        entity.deleteFromRealm();
                                    }
                                }
                                if (!found) {
                                    WelcomeDataEntity dataEntity = new WelcomeDataEntity();
                                    dataEntity.setId(welcomeEntity.getData().getAppWelcomeId());
                                    dataEntity.setUrl(welcomeEntity.getData().getAppWelcomeUrl());
                                    realm.copyToRealmOrUpdate(dataEntity);
                                    startDownloadWelcomPage(dataEntity);
                                }
                            }
                        }
                    });
                    welcomeRealm.close();
                }else {
                    clearWelcomeData();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                clearWelcomeData();
            }
        };
        RxRequest.request(HttpUtil.getInstance().getWelcomePage(mPreferenceUtils.getStringParam("uuid","")),mWelcomeObserver);
    }

    /**
     * Saving the id lets displayWelcomePage find the record on the next launch. The posted
     * DataBean makes this activity watch the download's progress.
     */
    private void startDownloadWelcomPage(WelcomeDataEntity dataEntity) {
        mPreferenceUtils.saveParam("appWelcomeId", dataEntity.getId());
        RxDownload.getInstance(this).serviceDownload(dataEntity.getUrl(), URLDecoder.decode(dataEntity.getUrl().substring(dataEntity.getUrl().lastIndexOf("/") + 1))).subscribe();
        EventBus.getDefault().post(convertToSplashEntity(dataEntity));
    }

    private WelcomeEntity.DataBean convertToSplashEntity(WelcomeDataEntity dataEntity) {
        return new WelcomeEntity.DataBean(dataEntity.getId(),dataEntity.getUrl());
    }

    /**
     * Once the downloaded size equals the total size, the record is marked downloaded so the next
     * launch can show it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final WelcomeEntity.DataBean dataBean){
        if(TextUtils.isEmpty(dataBean.getAppWelcomeUrl())){
            return;
        }
        addDisposable(RxDownload.getInstance(this).receiveDownloadStatus(dataBean.getAppWelcomeUrl()).subscribe(new Consumer<DownloadEvent>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull DownloadEvent downloadEvent) throws Exception {
                Timber.d("downloadsize:"+downloadEvent.getDownloadStatus().getDownloadSize()+";totalsize:"+downloadEvent.getDownloadStatus().getTotalSize());
                if(downloadEvent.getDownloadStatus().getDownloadSize()==downloadEvent.getDownloadStatus().getTotalSize()){
                    Realm welcomeRealm = Realm.getDefaultInstance();
                    mWelcomeTask=welcomeRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            WelcomeDataEntity dataEntity = realm.where(WelcomeDataEntity.class).equalTo("id", dataBean.getAppWelcomeId()).findFirst();
                            if(dataEntity!=null){
                                dataEntity.setDownload(true);
                            }
                        }
                    });
                    welcomeRealm.close();
                }
            }
        }));

    }

    /**
     * Removes every welcome record and asks RxDownload to delete each record's download. The task
     * is cancelled in onDestroy.
     */
    private void clearWelcomeData() {
        Realm clearRealm = Realm.getDefaultInstance();
        mDelRealmAsyncTask=clearRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<WelcomeDataEntity> dataEntities = realm.where(WelcomeDataEntity.class).findAll();
                for (WelcomeDataEntity dataEntity:dataEntities) {
                    RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(dataEntity.getUrl(),true).subscribe();
                }
                dataEntities.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
            }
        });
        clearRealm.close();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy. The service started here
        // is stopped there with the same intent.
        EventBus.getDefault().register(this);
        mIntent=new Intent(this, PhotoUploadService.class);
        startService(mIntent);
    }

    /**
     * Push is initialised on every start. The registration id may still be empty here; bindUser
     * then returns early, and the RegistrationId sticky event supplies it later.
     */
    @Override
    protected void onStart() {
        super.onStart();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        bindUser(JPushInterface.getRegistrationID(getApplicationContext()));
    }

    /**
     * This sticky event is not removed, so a later registration receives it again and watches the
     * splash download again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SplashEntity.DataBean dataBean) {
        if(TextUtils.isEmpty(dataBean.getUrl())){
            return ;
        }
        addDisposable(RxDownload.getInstance(this).receiveDownloadStatus(dataBean.getUrl()).subscribe(new Consumer<DownloadEvent>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull DownloadEvent downloadEvent) throws Exception {
                if(downloadEvent.getDownloadStatus().getDownloadSize()==downloadEvent.getDownloadStatus().getTotalSize()){
                    Realm splashRealm = Realm.getDefaultInstance();
                    mTask= splashRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            SplashDataEntity dataEntity = realm.where(SplashDataEntity.class).equalTo("id", dataBean.getId()).findFirst();
                            if(dataEntity!=null){
                                dataEntity.setDownload(true);
                            }
                        }
                    });
                    splashRealm.close();
                }
            }
        }));
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RegistrationId id){
        bindUser(id.getId());
        // Removed after use so the same id is not bound again on re-registration.
        EventBus.getDefault().removeStickyEvent(id);
    }

    private void bindUser(String registrationId) {
        // An empty id is skipped. The bind result is only logged.
        if(TextUtils.isEmpty(registrationId)){
            return;
        }
        mObserver = new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                if("0000".equals(baseEntity.getCode())){
                    Timber.i("bind user success");
                }else {
                    Timber.e("Jpush bind user failed");
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().bindUser(mPreferenceUtils.getStringParam("uuid"),"ANDROID",registrationId,getDeviceId(registrationId)),mObserver);
    }

    private String getDeviceId(String registrationId) {
        // "35" followed by 13 digits, each being a Build field's length mod 10. For example, a
        // BOARD of "msm8996" (length 7) adds '7'. Devices of one model give the same string, so
        // the registration id is what separates them in the MD5.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        return EncryptUtils.encryptMD5ToString(registrationId+m_szDevIDShort);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event handler starts new Realm tasks while the pending ones
        // below are cancelled.
        EventBus.getDefault().unregister(this);
        if(mTask!=null&&!mTask.isCancelled()){
            mTask.cancel();
        }
        if(mRealmAsyncTask!=null&&!mRealmAsyncTask.isCancelled()){
            mRealmAsyncTask.cancel();
        }
        if(mWelcomeTask!=null&&!mWelcomeTask.isCancelled()){
            mWelcomeTask.cancel();
        }
        if(mDelRealmAsyncTask!=null&&!mDelRealmAsyncTask.isCancelled()){
            mDelRealmAsyncTask.cancel();
        }
        if(mObserver!=null){
            mObserver.cancel();
        }
        if(mWelcomeObserver!=null){
            mWelcomeObserver.cancel();
        }
        EmulatorDetector.getDefault().unbind(this);
        stopService(mIntent);
        super.onDestroy();
    }

    /**
     * Not sticky and not pinned to the main thread. Only an unread ("N") flag switches to the
     * notifications tab and posts an "N" refresh.
     */
    @Subscribe
    public void onMessageEvent(AppOrgUnreadNotificationEvent event) {
        if ("N".equals(event.getReadFlag())) {
            mBottomNavigationView.setSelectedItemId(R.id.navigation_notifications);
            EventBus.getDefault().postSticky(new NotificationRefreshEvent("N"));
        }
    }

    private void add(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        // Committing with state loss allowed does not throw after state is saved, but the change
        // may be missing after a restore.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment,tag).commitAllowingStateLoss();
    }

    /**
     * Hides all given fragments in one transaction.
     */
    private void hide(Fragment... fragments){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void show(Fragment fragment){
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * Only the three tab tags are handled. A fragment not yet in the manager is created and added
     * under its tag.
     */
    private Fragment getFragmentByTag(String tag){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            switch (tag) {
                case appOrgTag:
                    fragment = new AppOrgFragment();
                    break;
                case notificationOrgTag:
                    fragment = new NotificationFragment();
                    break;
                case mineOrgTag:
                    fragment = new MineFragment();
                    break;
            }
            add(R.id.content,fragment,tag);
        }
        return fragment;
    }

    //region 全面屏
    private Runnable mFullScreenRunnable = new Runnable() {
        @Override
        public void run() {
            fullScreen();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 系统界面变化后延时恢复全面屏
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Removing the pending runnable first means several changes within 300 ms lead to
                // a single fullScreen call.
                getWindow().getDecorView().removeCallbacks(mFullScreenRunnable);
                getWindow().getDecorView().postDelayed(mFullScreenRunnable, 300);
            }
        });
    }

    /**
     * 全面屏。
     */
    private void fullScreen() {
        // From Lollipop, content is laid out under a transparent status bar. On KitKat the status
        // bar is made translucent. Older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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

    /**
     * True for 2 seconds after the first back press. A second press in that window finishes the
     * activity.
     */
    private Boolean isExit=false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never runs.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitBy2Click() {
        if(!isExit){
            isExit=true;
            ToastUtil.show(this, getString(R.string.exit_system_message));
            // Clears the flag after 2 seconds so a later single press only shows the toast again.
            Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    isExit=false;
                }
            });
        }else {
          finish();
        }
    }

    //endregion

}
