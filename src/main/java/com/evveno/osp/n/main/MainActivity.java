/*
 * Hosts the app's main screen: a toolbar, a start-side drawer whose header opens the profile,
 * settings, notification, offline document, scan and sign screens, and a bottom tab host that adds
 * a tab only for each feature flag set in stored preferences. On creation it asks for storage
 * permission and, if granted, fetches the welcome-page record from the server, reconciles it with
 * the WelcomeDataEntity rows in Realm and starts a background download. EventBus handlers watch
 * download progress and mark the matching Realm row as downloaded, and displayWelcomePage reads
 * that row back to open WelcomeActivity or clear the rows. The screen also binds the push
 * registration id to the user and reacts to account, avatar and unread-count events. onDestroy
 * cancels the Realm tasks and request observers and disposes the subscriptions it tracks.
 */
package com.evveno.osp.n.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.adapters.TabsAdapter;
import com.evveno.components.widgets.MyTabWidget;
import com.evveno.emulator.detect.library.EmulatorDetector;
import com.evveno.fresco.library.FrescoUtils;
import com.evveno.lib.utils.EncryptUtils;
import com.evveno.lib.utils.FileUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.lib.utils.UIUtils;
import com.evveno.osp.n.ChildTabFragment;
import com.evveno.osp.n.EmptyFragment;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.bean.AccountEvent;
import com.evveno.osp.n.login.LoginActivity;
import com.evveno.osp.n.login.entities.UnReadCountEvent;
import com.evveno.osp.n.main.event.HeadUrlMessageEvent;
import com.evveno.osp.n.manage.after.OrderListFragment;
import com.evveno.osp.n.manage.device.DeviceListFragment;
import com.evveno.osp.n.manage.project.classroom.ClassroomListFragment;
import com.evveno.osp.n.manage.project.project.ProjectListFragment;
import com.evveno.osp.n.manage.project.school.SchoolListFragment;
import com.evveno.osp.n.manage.resource.intergrators.IntergratorsListFragment;
import com.evveno.osp.n.manage.resource.supplier.SupplierListFragment;
import com.evveno.osp.n.notification.NotificationActivity;
import com.evveno.osp.n.notification.entities.RegistrationId;
import com.evveno.osp.n.offline.OfflineDocActivity;
import com.evveno.osp.n.profile.ProfileActivity;
import com.evveno.osp.n.profile.entities.BaseEntity;
import com.evveno.osp.n.scan.activity.NormalCaptureActivity;
import com.evveno.osp.n.settings.SettingsActivity;
import com.evveno.osp.n.sign.SignActivity;
import com.evveno.osp.n.sign.demographic.DemographicActivity;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

// Main Activity
public class MainActivity extends ToolbarActivity implements MyTabWidget.OnTabClickListener {

    /**
     * ButterKnife fills these view fields from the ids in R.layout.activity_main; setStatusBar,
     * initToolbar and doAfterSuperOnCreate all read them, so they must be bound before those hooks
     * run.
     */
    @BindView(R.id.nav_view)
    NavigationView mNavView;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.realtabcontent)
    FrameLayout mRealtabcontent;
    @BindView(android.R.id.tabs)
    MyTabWidget mTabs;
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(android.R.id.tabcontent)
    FrameLayout mTabcontent;
    /**
     * 通知个数
     */
    private TextView mNotificatioinCount;
    /**
     * Unread notification count from the last UnReadCountEvent or from restored state; 0 hides the
     * drawer badge, and values above 99 show as "99+".
     */
    private int mCount = 0;

    /**
     * Set in initTabs and read by makeTabIndicator, so indicators can only be built after initTabs
     * has assigned it.
     */
    private LayoutInflater mInflater;

    /**
     * Optional listener told to close its search view when the toolbar icon opens the drawer; it
     * stays null until setOnCloseSearchViewListener is called.
     */
    private OnCloseSearchViewListener mOnCloseSearchViewListener;

    /**
     * tab字体变颜色
     */
    private TextView mTabTv;

    /**
     * True for the two seconds after a first back press; a second press inside that window
     * finishes the activity.
     */
    private Boolean isExit = false;

    /**
     * Request observers are kept in fields so onDestroy can cancel any request still in flight.
     */
    private BaseObserver<BaseEntity> mObserver;
    private BaseObserver<WelcomeEntity> mWelcomeObserver;

    /**
     * mTask marks a splash download done, mRealmAsyncTask reconciles welcome rows, mWelcomeTask
     * marks a welcome download done and mDelRealmAsyncTask clears welcome rows; each field holds
     * only the most recent task, so onDestroy can cancel only that one.
     */
    private RealmAsyncTask mTask;
    private RealmAsyncTask mRealmAsyncTask;
    private RealmAsyncTask mWelcomeTask;
    private RealmAsyncTask mDelRealmAsyncTask;

    /**
     * Opened lazily by getRealm and closed in onDestroy; the synchronous query in
     * displayWelcomePage and every async transaction start from this instance.
     */
    private Realm mRealm;

    /**
     * Collects the download-status subscriptions made by the welcome and splash event handlers so
     * onDestroy disposes them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Drawer header avatar; initNavigationView sets it first and HeadUrlMessageEvent updates it
     * later.
     */
    private SimpleDraweeView mSimpleDraweeViewHeadUrl;

    private TextView mTvUserName;

    @Override
    protected void setStatusBar() {
        // Tints the status bar with colorPrimary in a way that works with the drawer layout, with
        // the last argument 0 as the alpha.
        StatusBarUtil.setColorForDrawerLayout(this, mDrawerLayout, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initToolbar() {
        // Hands the bound toolbar to the base class setup, with false as the base method's flag.
        super.initToolbar(mToolbar, false);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        // The toolbar icon handler, the drawer header and the tabs are set up in this order after
        // the base onCreate work.
        bindLayoutWithToggle();
        initNavigationView();
        initTabs();
    }

    /**
     * Turns the toolbar navigation icon into a drawer opener: it hides the soft keyboard first,
     * opens the start drawer only when it is not already visible, and then asks the search
     * listener to close. A tap while the drawer is open does nothing; the drawer itself or the
     * back key closes it.
     */
    private void bindLayoutWithToggle() {
        mToolbar.setNavigationIcon(R.drawable.ic_home);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.closeKeyboard(getWindow().getDecorView(), MainActivity.this);
                if (!mDrawerLayout.isDrawerVisible(Gravity.START)) {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                    if (mOnCloseSearchViewListener != null) mOnCloseSearchViewListener.onCloseSearchViewCloseListener();
                }
            }
        });
    }

    /**
     * 初始化侧边栏头部
     */
    private void initNavigationView() {
        // Index 0 is the first header view of the NavigationView; every header control below is
        // looked up inside it rather than in the activity layout.
        View headerView = mNavView.getHeaderView(0);
        mNotificatioinCount = (TextView) headerView.findViewById(R.id.tv_notification_count);
        LinearLayout lLSign = (LinearLayout) headerView.findViewById(R.id.ll_sign);
        // throttleFirst lets only the first click in each one-second window through, so a fast
        // double tap opens one activity rather than two.
        RxView.clicks(headerView.findViewById(R.id.nav_ll)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        startNewActivity(ProfileActivity.class);
                    }
                });
        RxView.clicks(headerView.findViewById(R.id.ll_settings)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        startNewActivity(SettingsActivity.class);
                    }
                });
        RxView.clicks(headerView.findViewById(R.id.ll_notification)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        // The badge is hidden as soon as the notification screen opens, but mCount
                        // is left unchanged, so a later bindNotificationData call with the same
                        // count shows the badge again.
                        mNotificatioinCount.setVisibility(View.INVISIBLE);
                        startNewActivity(NotificationActivity.class);
                    }
                });
        RxView.clicks(headerView.findViewById(R.id.ll_offline_doc)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        startNewActivity(OfflineDocActivity.class);
                    }
                });

        // ensure(CAMERA) turns each throttled click into the Boolean result of a camera permission
        // request: true opens the scanner, and false shows the denial dialog with the permission
        // text formatted for the scan feature.
        RxView.clicks(headerView.findViewById(R.id.ll_scan)).throttleFirst(1, TimeUnit.SECONDS)
                .compose(new RxPermissions(getSupportFragmentManager())
                        .ensure(Manifest.permission.CAMERA))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startNewActivity(NormalCaptureActivity.class);
                        } else {
                            RxPermissions.showDialog(MainActivity.this, "com.ixiaokuo", getString(R.string.permission_camera_denied, "扫一扫"));
                        }
                    }
                });

        // The sign entry is hidden unless the "sign" preference is true; its click handler is
        // still attached, but a GONE view receives no clicks.
        boolean isShowSign = mPreferenceUtils.getBooleanParam("sign", false);
        if (!isShowSign) {
            lLSign.setVisibility(View.GONE);
        }
        RxView.clicks(lLSign).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        // A "PUB" userType always goes to DemographicActivity; any other value,
                        // including the "" default when none is stored, goes to SignActivity only
                        // when "signOpt" is true and otherwise also to DemographicActivity.
                        if ("PUB".equals(mPreferenceUtils.getStringParam("userType", ""))) {
                            startNewActivity(DemographicActivity.class);
                        } else {
                            if (mPreferenceUtils.getBooleanParam("signOpt")) {
                                startNewActivity(SignActivity.class);
                            } else {
                                startNewActivity(DemographicActivity.class);
                            }
                        }
                    }
                });

        mSimpleDraweeViewHeadUrl = (SimpleDraweeView) headerView.findViewById(R.id.imageView);
        mTvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
        mTvUserName.setText(mPreferenceUtils.getStringParam("userName"));
        // The bundled default image is shown first so the avatar slot is not empty while the
        // controller below loads the real picture.
        mSimpleDraweeViewHeadUrl.setImageURI("res://com.evveno.osp/2131230823");
        // With no stored "url" the bundled resource URI is used; a stored URL that ends with the
        // server's default head-picture path is also swapped for the bundled resource, so that
        // default picture is never fetched over the network.
        String url = mPreferenceUtils.getStringParam("url", "res://com.evveno.osp/2131230823");
        Uri uri = Uri.parse(url.endsWith("images/headPicDefault.jpg/headPic.png") ? "res://com.evveno.osp/2131230823" : url);
        mSimpleDraweeViewHeadUrl.setController(FrescoUtils.getDraweeController(uri, mSimpleDraweeViewHeadUrl));
    }

    /**
     * Every drawer and welcome navigation here goes through the base class's
     * startActivityWithCoordinate helper with an explicit intent.
     */
    private void startNewActivity(Class<?> cls) {
        Intent intent = new Intent(MainActivity.this, cls);
        startActivityWithCoordinate(intent);
    }

    /**
     * Adds a tab for each enabled preference flag in the fixed order project, after, device,
     * resource. The project and resource tabs host ChildTabFragment with a bundle of nested tabs;
     * the others host one list fragment each. The tab tags must match the cases in
     * changeToolBarTitle for the title to change.
     */
    private void initTabs() {
        mInflater = LayoutInflater.from(this);
        mTabs.setOnTabClickListener(this);
        // setup must run before any addTab call; tab fragments are placed in the realtabcontent
        // frame.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The listener is empty on purpose; the title and text color change in onTabClick and
        // onRestoreInstanceState instead.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {}
        });
        if (mPreferenceUtils.getBooleanParam("project", false))  mTabHost.addTab(mTabHost.newTabSpec("project").setIndicator(makeTabIndicator(getString(R.string.tab_indicator_project), R.drawable.tab_project_manager)), ChildTabFragment.class, getProjectBundle());
        if (mPreferenceUtils.getBooleanParam("after", false))   mTabHost.addTab(mTabHost.newTabSpec("after").setIndicator(makeTabIndicator(getString(R.string.tab_indicator_after_service), R.drawable.tab_after_service_manager)), OrderListFragment.class, null);
        if (mPreferenceUtils.getBooleanParam("device", false))  mTabHost.addTab(mTabHost.newTabSpec("device").setIndicator(makeTabIndicator(getString(R.string.tab_indicator_device), R.drawable.tab_device_manager)), DeviceListFragment.class, null);
        if (mPreferenceUtils.getBooleanParam("resource", false))mTabHost.addTab(mTabHost.newTabSpec("resource").setIndicator(makeTabIndicator(getString(R.string.tab_indicator_resource), R.drawable.tab_resource_manager)), ChildTabFragment.class, getResourceBundle());
        // A non-null current tab view means at least one flagged tab was added; the first one
        // added is current, so it gets the pressed color and its toolbar title.
        if (mTabHost.getCurrentTabView() != null) {
            changeToolBarTitle(mTabHost.getCurrentTabTag());
            mTabTv = (TextView) mTabHost.getCurrentTabView().findViewById(R.id.tv_tab);
            mTabTv.setTextColor(ContextCompat.getColor(this, R.color.colorTabTextPressed));
        } else {
            // When no flag is set, a placeholder tab tagged "0" shows EmptyFragment, the tab bar
            // is hidden and the app name becomes the title; the "0" tag matches no case in
            // changeToolBarTitle.
            mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator(""), EmptyFragment.class, null);
            mTabs.setVisibility(View.GONE);
            mToolbarTitle.setText(getString(R.string.app_name));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The welcome page is fetched only after storage permission is granted, because its file
        // is downloaded to public storage; a denial skips the fetch and leaves the stored welcome
        // rows untouched.
        new RxPermissions(getSupportFragmentManager()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            getWelcomePage();
                        }
                    }
                });

        // Sticky events posted before this point (avatar, unread count, registration id, splash)
        // are delivered as soon as the activity registers with EventBus.
        EventBus.getDefault().register(this);
        EmulatorDetector.getDefault().bind(this);
    }

    @Override
    protected void displayWelcomePage() {
        super.displayWelcomePage();
        // findFirst here is a synchronous query on the activity's Realm instance, unlike the async
        // transactions used elsewhere.
        if (!TextUtils.isEmpty(mPreferenceUtils.getStringParam("appWelcomeId", null))) {
            WelcomeDataEntity welcomeDataEntity = getRealm().where(WelcomeDataEntity.class)
                    .equalTo("id", mPreferenceUtils.getStringParam("appWelcomeId", "")).findFirst();
            if (welcomeDataEntity != null) {
                if (welcomeDataEntity.isDownload()) {
                    // The file name is the URL-decoded text after the last '/', the same name
                    // startDownloadWelcomPage saves the download under.
                    String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                            + File.separator + URLDecoder.decode(welcomeDataEntity.getUrl().substring(welcomeDataEntity.getUrl().lastIndexOf("/") + 1));
                    if (FileUtils.isFileExists(filePath)) {
                        startToWelcomePage(welcomeDataEntity.getUrl());
                    } else {
                        clearWelcomeData();
                        RxDownload.getInstance(this).startAll().subscribe();
                    }
                } else {
                    clearWelcomeData();
                    RxDownload.getInstance(this).startAll().subscribe();
                }
            }
        }
    }

    /**
     * Returns at once when the launching intent carries isFromWelcome set to true, so a
     * MainActivity started with that flag never reopens the welcome page; otherwise
     * WelcomeActivity opens from the screen centre and this activity finishes.
     */
    private void startToWelcomePage(String url) {
        if (getIntent().getBooleanExtra("isFromWelcome", false)) return;
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("url", url);
        startActivityWithCoordinateVal(intent, ScreenUtils.getScreenWidth(this) / 2, ScreenUtils.getScreenHeight(this) / 2);
        finish();
    }

    public void getWelcomePage() {
        // A "0000" response with a non-empty welcome id is reconciled in a Realm transaction; any
        // other code, a missing id or a request error clears every welcome row instead.
        mWelcomeObserver = new BaseObserver<WelcomeEntity>() {
            @Override
            public void onNext(final WelcomeEntity entity) {
                if ("0000".equals(entity.getCode())) {
                    if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getAppWelcomeId())) {
                        mRealmAsyncTask = getRealm().executeTransactionAsync(
                                new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // An empty table gets a new row for the server's id and
                                        // URL, which starts downloading at once.
                                        final RealmResults<WelcomeDataEntity> welcomeDataEntities = realm.where(WelcomeDataEntity.class).findAll();
                                        if (welcomeDataEntities.size() == 0) {
                                            WelcomeDataEntity welcomeDataEntity = new WelcomeDataEntity();
                                            welcomeDataEntity.setId(entity.getData().getAppWelcomeId());
                                            welcomeDataEntity.setUrl(entity.getData().getAppWelcomeUrl());
                                            realm.copyToRealmOrUpdate(welcomeDataEntity);
                                            // This call runs inside the async transaction on a
                                            // Realm worker thread; its EventBus post still reaches
                                            // onMessageEvent on the main thread because that
                                            // subscriber uses ThreadMode.MAIN.
                                            startDownloadWelcomPage(welcomeDataEntity);
                                        } else {
                                            // A stored row with the server's id is written again
                                            // and downloaded only if not yet marked done; a row
                                            // with another id has its download task and file
                                            // deleted, is removed, and is replaced by a new row
                                            // for the server's id and URL, which then starts
                                            // downloading.
                                            for (WelcomeDataEntity welcomeDataEntity : welcomeDataEntities) {
                                                if (welcomeDataEntity.getId().equals(entity.getData().getAppWelcomeId())) {
                                                    realm.copyToRealmOrUpdate(welcomeDataEntity);
                                                    if (!welcomeDataEntity.isDownload()) {
                                                        startDownloadWelcomPage(welcomeDataEntity);
                                                    }
                                                } else {
                                                    // delete download task
                                                    RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(welcomeDataEntity.getUrl(), true).subscribe();
                                                    welcomeDataEntity.deleteFromRealm();

                                                    welcomeDataEntity = new WelcomeDataEntity();
                                                    welcomeDataEntity.setId(entity.getData().getAppWelcomeId());
                                                    welcomeDataEntity.setUrl(entity.getData().getAppWelcomeUrl());
                                                    realm.copyToRealmOrUpdate(welcomeDataEntity);

                                                    startDownloadWelcomPage(welcomeDataEntity);
                                                }
                                            }
                                        }
                                    }
                                });
                    } else {
                        clearWelcomeData();
                    }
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
        // The welcome request is keyed by the stored "uuid", and its result goes to
        // mWelcomeObserver, which onDestroy can cancel.
        RxRequest.request(HttpUtil.getInstance().getWelcomePage(mPreferenceUtils.getStringParam("uuid", "")), mWelcomeObserver);
    }

    private void startDownloadWelcomPage(WelcomeDataEntity welComeDataEntity) {
        // Saving the id under "appWelcomeId" is what lets displayWelcomePage find this row again
        // later.
        mPreferenceUtils.saveParam("appWelcomeId", welComeDataEntity.getId());
        // Starts a service download saved under the URL-decoded last path segment of the URL, then
        // posts the id and URL so onMessageEvent can follow the download's progress.
        RxDownload.getInstance(this).serviceDownload(welComeDataEntity.getUrl(), URLDecoder.decode(welComeDataEntity.getUrl().substring(welComeDataEntity.getUrl().lastIndexOf("/") + 1))).subscribe();
        EventBus.getDefault().post(convertToSplashEntity(welComeDataEntity));
    }

    /**
     * Copies only the id and URL into a DataBean, which is the event type the welcome download
     * handler subscribes to.
     */
    private WelcomeEntity.DataBean convertToSplashEntity(WelcomeDataEntity welComeDataEntity) {
        WelcomeEntity.DataBean dataBean = new WelcomeEntity.DataBean(welComeDataEntity.getId(), welComeDataEntity.getUrl());
        return dataBean;
    }

    /**
     * Follows the download status for the welcome URL; each status event whose downloaded size
     * equals its total size starts a transaction that marks the row with that id as downloaded.
     * Several such events each start a transaction, and only the last one is kept in mWelcomeTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final WelcomeEntity.DataBean dataBean) {
        // An empty URL has no download to watch, so the event is ignored.
        if (TextUtils.isEmpty(dataBean.getAppWelcomeUrl())) return;

        mDisposables.add(RxDownload.getInstance(this).receiveDownloadStatus(dataBean.getAppWelcomeUrl())
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull DownloadEvent downloadEvent) throws Exception {
                        Timber.d("downloadsize:" + downloadEvent.getDownloadStatus().getDownloadSize() +
                                ";totalsize:" + downloadEvent.getDownloadStatus().getTotalSize());
                        if (downloadEvent.getDownloadStatus().getDownloadSize() == downloadEvent.getDownloadStatus().getTotalSize()) {
                            mWelcomeTask = getRealm().executeTransactionAsync(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    WelcomeDataEntity welcomeDataEntity = realm.where(WelcomeDataEntity.class).
                                            equalTo("id", dataBean.getAppWelcomeId()).
                                            findFirst();
                                    if (null != welcomeDataEntity) {
                                        welcomeDataEntity.setDownload(true);
                                    }
                                }
                            });
                        }
                    }
                }));
    }

    /**
     * Opens the default Realm on first use, or again after it has been closed; a Realm instance is
     * confined to the thread that opened it.
     */
    private Realm getRealm() {
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getDefaultInstance();
        }
        return mRealm;
    }

    /**
     * Deletes the download task and file of every stored welcome row, then the rows themselves; an
     * empty table does nothing. The "appWelcomeId" preference is left set, so displayWelcomePage
     * later finds no row and shows nothing.
     */
    private void clearWelcomeData() {
        mDelRealmAsyncTask = getRealm().executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final RealmResults<WelcomeDataEntity> welcomeDataEntities = realm.where(WelcomeDataEntity.class).findAll();
                        for (WelcomeDataEntity welcomDataEntity : welcomeDataEntities) {
                            // The application instance is used here because this code runs on a
                            // Realm worker thread inside the transaction.
                            RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(welcomDataEntity.getUrl(), true).subscribe();
                        }
                        welcomeDataEntities.deleteAllFromRealm();
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                });
    }

    @Override
    protected void onStart() {
        // This runs each time the activity becomes visible: it starts JPush and binds its current
        // registration id. An id that is still empty is skipped by bindUser, and the
        // RegistrationId event handles it later.
        super.onStart();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        bindUser(JPushInterface.getRegistrationID(getApplicationContext()));
    }

    @NonNull
    private Bundle getProjectBundle() {
        List<TabsAdapter.TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_project), ProjectListFragment.class, null));
        tabInfoList.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_school), SchoolListFragment.class, null));
        tabInfoList.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_classroom), ClassroomListFragment.class, null));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRA_PARCELABLE_ARRAY_LIST", (ArrayList<? extends Parcelable>) tabInfoList);
        return bundle;
    }

    @NonNull
    private Bundle getResourceBundle() {
        List<TabsAdapter.TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_intergrators), IntergratorsListFragment.class, null));
        tabInfoList.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_supplier), SupplierListFragment.class, null));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRA_PARCELABLE_ARRAY_LIST", (ArrayList<? extends Parcelable>) tabInfoList);
        return bundle;
    }

    private View makeTabIndicator(String tabText, int iconId) {
        // The indicator is inflated with no parent; its icon is set as a background, and its
        // tv_tab text view is the one the tab-click code recolors.
        View v = mInflater.inflate(R.layout.tab_indicator, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.tab_indicator_image);
        imageView.setBackgroundResource(iconId);
        TextView textView = (TextView) v.findViewById(R.id.tv_tab);
        textView.setText(tabText);
        return v;
    }

    @Override
    public void onTabClick(int currentTab) {
        mTabHost.setCurrentTab(currentTab);
        if (mTabTv != null) {
            mTabTv.setTextColor(ContextCompat.getColor(this, R.color.colorTabTextNormal));
        }
        if (mTabHost.getCurrentTabView() != null) {
            mTabTv = (TextView) mTabHost.getCurrentTabView().findViewById(R.id.tv_tab);
            mTabTv.setTextColor(ContextCompat.getColor(this, R.color.colorTabTextPressed));
            changeToolBarTitle(mTabHost.getCurrentTabTag());
        }
    }

    private void changeToolBarTitle(String tag) {
        // Tags with no case here, such as the placeholder "0", leave the current title unchanged.
        switch (tag) {
            case "project":
                mToolbarTitle.setText(getString(R.string.tool_bar_title_main_project));
                break;
            case "after":
                mToolbarTitle.setText(getString(R.string.tool_bar_title_main_after_service));
                break;
            case "device":
                mToolbarTitle.setText(getString(R.string.tool_bar_title_main_device));
                break;
            case "resource":
                mToolbarTitle.setText(getString(R.string.tool_bar_title_main_resources));
                break;
        }
    }

    /**
     * The avatar event is sticky, so it is removed after handling to stop it from being delivered
     * again the next time the activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(HeadUrlMessageEvent event) {
        // 先加载默认图，头像配置图片
        mSimpleDraweeViewHeadUrl.setImageURI("res://com.evveno.osp/2131230823");
        // The new URL gets the same default-picture swap as in initNavigationView, and the user
        // name is refreshed from preferences in the same pass.
        mSimpleDraweeViewHeadUrl.setController(FrescoUtils.getDraweeController(
                Uri.parse(event.getUrl().endsWith("images/headPicDefault.jpg/headPic.png") ?
                        "res://com.evveno.osp/2131230823" : event.getUrl()),
                mSimpleDraweeViewHeadUrl));
        EventBus.getDefault().removeStickyEvent(event);
        mTvUserName.setText(mPreferenceUtils.getStringParam("userName", ""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccountEvent event) {
        ToastUtil.show(this, event.getMessage());
        startClearTask(getApplicationContext());
    }

    /**
     * 清空任务栈并打开登录页
     */
    public static void startClearTask(Context context) {
        // NEW_TASK with CLEAR_TASK removes every activity in the task before LoginActivity starts,
        // and NEW_TASK also allows a non-activity context. The enter animation runs only for an
        // Activity context, so the application context passed from the account handler gets none.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            UIUtils.addEnterAnim((Activity) context);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UnReadCountEvent event) {
        mCount = event.getUnReadCount();
        bindNotificationData();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * A count of 0 shows the plain home icon and hides the badge; any other count shows the
     * message icon and badge text, for example 42 shows "42" and 150 shows "99+".
     */
    private void bindNotificationData() {
        // 通知数改变toobar
        if (mCount == 0) {
            mToolbar.setNavigationIcon(R.drawable.ic_home);
            mNotificatioinCount.setVisibility(View.INVISIBLE);
        } else {
            mNotificatioinCount.setVisibility(View.VISIBLE);
            mToolbar.setNavigationIcon(R.drawable.ic_home_msg);
            mNotificatioinCount.setText((mCount > 99 ? "99+" : String.valueOf(mCount)));
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The count and the current tab tag are saved so onRestoreInstanceState can restore the
        // badge and the selected tab.
        outState.putInt("notificationCount", mCount);
        outState.putString("tag", mTabHost.getCurrentTabTag());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mCount = savedInstanceState.getInt("notificationCount", 0);
            bindNotificationData();
            // set current tab
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tag", "project"));
            // This repeats the recoloring and title steps of onTabClick for the restored tab.
            if (mTabTv != null) {
                mTabTv.setTextColor(ContextCompat.getColor(this, R.color.colorTabTextNormal));
            }
            if (mTabHost.getCurrentTabView() != null) {
                mTabTv = (TextView) mTabHost.getCurrentTabView().findViewById(R.id.tv_tab);
                mTabTv.setTextColor(ContextCompat.getColor(this, R.color.colorTabTextPressed));
                changeToolBarTitle(mTabHost.getCurrentTabTag());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(final SplashEntity.DataBean dataBean) {
        if (TextUtils.isEmpty(dataBean.getUrl())) return;
        mDisposables.add(RxDownload.getInstance(this).receiveDownloadStatus(dataBean.getUrl())
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull DownloadEvent downloadEvent) throws Exception {
                        Timber.d("downloadsize:" + downloadEvent.getDownloadStatus().getDownloadSize() +
                                ";totalsize:" + downloadEvent.getDownloadStatus().getTotalSize());
                        if (downloadEvent.getDownloadStatus().getDownloadSize() == downloadEvent.getDownloadStatus().getTotalSize()) {
                            mTask = getRealm().executeTransactionAsync(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    SplashDataEntity splashDataEntity = realm.where(SplashDataEntity.class).
                                            equalTo("id", dataBean.getId()).
                                            findFirst();
                                    if (null != splashDataEntity) {
                                        splashDataEntity.setDownload(true);
                                    }
                                }
                            });
                        }
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(RegistrationId device) {
        bindUser(device.getId());
        EventBus.getDefault().removeStickyEvent(device);
    }

    /**
     * Sends the stored "uuid", the platform "ANDROID", the registration id and a derived device id
     * to the server; the result is only logged, and an empty registration id sends nothing.
     */
    private void bindUser(String registrationId) {
        if (TextUtils.isEmpty(registrationId)) return;
        mObserver = new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity entity) {
                if ("0000".equals(entity.getCode())) {
                    Timber.i("bind user success");
                } else {
                    Timber.e("Jpush bind user failed");
                }
            }
        };
        // 获取设备标识
        RxRequest.request(HttpUtil.getInstance().bindUser(mPreferenceUtils.getStringParam("uuid"),
                "ANDROID", registrationId, getDeviceId(registrationId)), mObserver);
    }

    /**
     * Builds "35" followed by the last digit of the length of each of 13 Build fields, giving 15
     * characters; for example a BRAND of length 6 adds "6" and a MODEL of length 12 adds "2". The
     * MD5 of the registration id plus that string is returned, so the same device and id always
     * give the same value.
     */
    private String getDeviceId(String registrationId) {
        String Imei = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        String md5 = EncryptUtils.encryptMD5ToString(registrationId + Imei);
        return md5;
    }

    @Override
    protected void onDestroy() {
        // Pending Realm transactions are cancelled before the Realm that started them is closed
        // below.
        if (null != mTask && !mTask.isCancelled()) {
            mTask.cancel();
        }
        if (null != mRealmAsyncTask && !mRealmAsyncTask.isCancelled()) {
            mRealmAsyncTask.cancel();
        }
        if (null != mWelcomeTask && !mWelcomeTask.isCancelled()) {
            mWelcomeTask.cancel();
        }
        if (null != mDelRealmAsyncTask && !mDelRealmAsyncTask.isCancelled()) {
            mDelRealmAsyncTask.cancel();
        }
        mDisposables.dispose();
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        // Cancelling the observers keeps late responses from reaching this destroyed activity.
        if (mObserver != null) {
            mObserver.cancel();
        }
        if (mWelcomeObserver != null) {
            mWelcomeObserver.cancel();
        }
        EmulatorDetector.getDefault().unbind(this);
        super.onDestroy();
        // EventBus is unregistered last, after the base class teardown.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets a screen with a search view close it when the drawer is opened from the toolbar.
     */
    public interface OnCloseSearchViewListener {
        void onCloseSearchViewCloseListener();
    }

    public void setOnCloseSearchViewListener(OnCloseSearchViewListener onCloseSearchViewListener) {
        mOnCloseSearchViewListener = onCloseSearchViewListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the drawer when it is visible; otherwise it goes to the double-press exit.
        // Either way the key is consumed, and all other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            } else {
                exitBy2Click();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press sets isExit, shows the exit hint and starts a two-second timer on the main
     * thread that clears the flag; a second press before the timer fires finishes the activity.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.show(this, getString(R.string.exit_system_message));
            Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            isExit = false;
                        }
                    });
        } else {
            finish();
        }
    }
}
