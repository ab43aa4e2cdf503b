/*
 * Runs the app's launch screen: after a first-run guide, it resets photo and video upload states
 * in the local database, fetches the splash-ad record from the server and reconciles it with the
 * copy stored in Realm. It then either starts the ad image download or opens the ad screen. Next
 * it routes to login. When a name and password are saved, the presenter checks the version and
 * logs in, and its callbacks (reLogin, checkFailed, loginSuccess, loginFailed) pick the next
 * screen. Background Realm writes talk to the main thread only through mHandler messages, and
 * every screen change is posted with a delay measured from mCurrentTime.
 */
package com.evveno.osp.n.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.mobstat.StatService;
import com.evveno.lib.utils.FileUtils;
import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.guide.GuideActivity;
import com.evveno.osp.n.login.LoginActivity;
import com.evveno.osp.n.login.entities.MenuEntity;
import com.evveno.osp.n.main.ManagerMainActivity;
import com.evveno.osp.n.main.OrgMainActivity;
import com.evveno.osp.n.splash.SplashActivity;
import com.evveno.osp.n.splash.entities.SplashDataEntity;
import com.evveno.osp.n.splash.entities.SplashEntity;
import com.evveno.osp.n.start.contract.StartPageContract;
import com.evveno.osp.n.start.contract.StartPagePresenterImpl;
import com.evveno.rx.permissions.RxPermissions;
import com.common.rxdownload.RxDownload;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 跳转页
 * <p>实现{@link StartPageContract.View}</p>
 */

public class StartPageActivity extends AppCompatActivity implements StartPageContract.View, Handler.Callback {

    /**
     * True for two seconds after the first back press; exitBy2Click finishes the activity when
     * back is pressed while it is still true.
     */
    private Boolean isExit = false;
    /**
     * Set at the very start of onCreate; every delayed navigation compares the elapsed time
     * against this to keep the screen up at least two seconds.
     */
    private long mCurrentTime;
    /**
     * Built with this activity as its callback, so messages land in handleMessage on the main
     * thread; it also runs the delayed navigations, and onDestroy clears both.
     */
    private Handler mHandler;
    private StartPageContract.Presenter mWelcomeContract;
    private PreferenceUtils mPreferenceUtils;
    /**
     * Kept, with mDelRealmAsyncTask below, so onDestroy can cancel a background transaction that
     * is still running.
     */
    private RealmAsyncTask mRealmAsyncTask;
    private RealmAsyncTask mDelRealmAsyncTask;
    /**
     * Default instance opened in onCreate and closed in onDestroy; the async transactions receive
     * their own realm on a background thread.
     */
    private Realm mRealm;

    /**
     * Kept so onDestroy can cancel the splash request.
     */
    private BaseObserver<SplashEntity> mObserver;
    private Disposable mPhotoDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentTime = System.currentTimeMillis();
        setContentView(R.layout.activity_start_page);

        // Passing this makes handleMessage the handler for every message sent through mHandler.
        mHandler = new Handler(this);
        mRealm = Realm.getDefaultInstance();

        //百度数据
        StatService.setDebugOn(false);
        StatService.start(this);

        // These preferences hold the saved name, password, uuid and userType read later in
        // startToLoginActivity and loginSuccess.
        mPreferenceUtils = PreferenceUtils.getInstance(this, "osp.settings");
        mWelcomeContract = new StartPagePresenterImpl(this);
        // The guide shows on the app's first start only; the start goes on once it returns.
        if (PreferenceUtils.getInstance(this, "osp.guide").getBooleanParam("shown")) {
            markPhotosAndGetSplash();
        } else {
            // Neither the request code nor the result code is checked in onActivityResult, so any
            // return from the guide marks it shown and continues.
            startActivityForResult(new Intent(this, GuideActivity.class), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Kept apart from osp.settings, which logging out clears.
        PreferenceUtils.getInstance(this, "osp.guide").saveParam("shown", true);
        markPhotosAndGetSplash();
    }

    private void markPhotosAndGetSplash() {
        // Both DAO updates run on the io thread. getSplash is then called on the main thread from
        // onError as well as onComplete, so a database failure does not stop the launch.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<?>>() {

                    @Override
                    public ObservableSource<?> apply(Integer integer) throws Exception {
                        //将IMG状态变为未完成
                        AppDatabase.getInstance().photoDao().updateIMGResStateByResType();
                        //将VIDEO状态变为未完成
                        AppDatabase.getInstance().photoDao().updateVIDEOResStateByResType();
                        return Observable.just(integer);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can dispose it, which keeps getSplash from running
                        // after the activity is gone.
                        mPhotoDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getSplash();
                    }

                    @Override
                    public void onComplete() {
                        getSplash();
                    }
                });

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Carries a DataBean whose image must be fetched.
            case 0:
                startToDownload((SplashEntity.DataBean) msg.obj);
                break;
            // Posting the bean as a sticky event keeps it available to a subscriber that registers
            // after the post, such as one on the next screen.
            case 1:
                EventBus.getDefault().postSticky(msg.obj);
                startToAdActivity();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 请求启动页
     */
    public void getSplash() {
        // A failed request goes straight to login. A reply with a code other than "0000", no data
        // or an empty id clears all stored splash data instead.
        mObserver = new BaseObserver<SplashEntity>() {
            @Override
            public void onNext(final SplashEntity splashEntity) {
                if (!"0000".equals(splashEntity.getCode()) || splashEntity.getData() == null || TextUtils.isEmpty(splashEntity.getData().getId())) {
                    clearSplashData();
                    return;
                }

                // The transaction has no success callback. The flow continues only through the
                // handler messages sent from inside it, which move the UI work to the main thread.
                mRealmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Each stored record produces exactly one message. With several records,
                        // several messages (and so several navigations) are queued.
                        RealmResults<SplashDataEntity> savedSplashDataEntities = realm
                                .where(SplashDataEntity.class)
                                .findAll();
                        // Nothing stored yet: save the server record and ask for a download.
                        if (savedSplashDataEntities.size() == 0) { //没保存过数据
                            SplashDataEntity newSplash = new SplashDataEntity();
                            newSplash.setId(splashEntity.getData().getId());
                            newSplash.setStart(splashEntity.getData().getStart());
                            newSplash.setEnd(splashEntity.getData().getEnd());
                            newSplash.setUrl(splashEntity.getData().getUrl());
                            realm.copyToRealmOrUpdate(newSplash);

                            mHandler.sendMessage(getMessage(newSplash, 0));
                        } else {
                            for (SplashDataEntity savedSplashDataEntity : savedSplashDataEntities) {
                                if (savedSplashDataEntity.getId().equals(splashEntity.getData().getId())) { //已经保存过数据，如果id相同，则更新一下开始和结束时间
                                    savedSplashDataEntity.setStart(splashEntity.getData().getStart());
                                    savedSplashDataEntity.setEnd(splashEntity.getData().getEnd());
                                    realm.copyToRealmOrUpdate(savedSplashDataEntity);

                                    //表示ID相同，已经保存过数据且在时间内，更新一下数据库时间然后全屏显示图片不用再下载一次
                                    long currentTime = TimeUtils.string2Millis(TimeUtils.getNowTimeString("yyyy-MM-dd"),
                                            "yyyy-MM-dd");
                                    // The image is shown without downloading only if the record is
                                    // marked downloaded, today lies within start to end, and the
                                    // file exists in the public Downloads folder under
                                    // getSplashFileName's name. Otherwise it is downloaded again.
                                    if (savedSplashDataEntity.isDownload() && savedSplashDataEntity.getStart() <= currentTime && currentTime <= savedSplashDataEntity.getEnd()
                                            && FileUtils.isFileExists(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                                            + File.separator + getSplashFileName(savedSplashDataEntity.getUrl()))) {
                                        mHandler.sendMessage(getMessage(savedSplashDataEntity, 1));
                                    }
                                    else {
                                        mHandler.sendMessage(getMessage(savedSplashDataEntity, 0));
                                    }

                                } else {
                                    //ID不同，直接更新数据为新图片
                                    RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(savedSplashDataEntity.getUrl(), true).subscribe();
                                    savedSplashDataEntity.deleteFromRealm();

                                    SplashDataEntity newSplash = new SplashDataEntity();
                                    newSplash.setId(splashEntity.getData().getId());
                                    newSplash.setStart(splashEntity.getData().getStart());
                                    newSplash.setEnd(splashEntity.getData().getEnd());
                                    newSplash.setUrl(splashEntity.getData().getUrl());
                                    realm.copyToRealmOrUpdate(newSplash);
                                    //重新下载图片
                                    mHandler.sendMessage(getMessage(newSplash, 0));
                                }
                            }
                        }

                    }
                });


            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                startToLoginActivity();
            }
        };
        // The response arrives in mObserver above.
        RxRequest.request(HttpUtil.getInstance().getStartSplash(), mObserver);

    }

    @NonNull
    private Message getMessage(SplashDataEntity splashDataEntity, int what) {
        Message message = new Message();
        // Only a plain DataBean copy goes into the message. A managed Realm object belongs to the
        // transaction's thread and cannot be read on the main thread.
        message.obj = convertToSplashEntity(splashDataEntity);
        message.what = what;
        return message;
    }

    /**
     * 根据图片地址获取保存的文件名
     *
     * @param url 图片地址
     * @return 文件名
     */
    private static String getSplashFileName(String url) {
        // Takes the text after the last '/', decodes it, then keeps only what follows any decoded
        // '/' or '\'. For example, "…/ads/a%2Fb.png" gives raw "a%2Fb.png", decoded "a/b.png",
        // result "b.png". With no '/', lastIndexOf returns -1, so the whole url is used.
        String rawName = url.substring(url.lastIndexOf("/") + 1);
        String name = URLDecoder.decode(rawName);
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // An empty, "." or ".." result falls back to the undecoded raw name. For instance "%2E%2E"
        // decodes to "..", so "%2E%2E" is returned. The download target and the existence check
        // both use this method, so the two always agree.
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return rawName;
        }
        return name;
    }

    private SplashEntity.DataBean convertToSplashEntity(SplashDataEntity splashDataEntity) {
        // The argument order follows the DataBean constructor: url comes before end.
        return new SplashEntity.DataBean(splashDataEntity.getId(), splashDataEntity.getStart(),
                splashDataEntity.getUrl(), splashDataEntity.getEnd(), splashDataEntity.isDownload());
    }

    /**
     * 开始下载图片
     *
     * @param dataBean 数据
     */
    private void startToDownload(final SplashEntity.DataBean dataBean) {
        // A denied WRITE_EXTERNAL_STORAGE permission throws inside doOnNext, turning the stream
        // into an error. The error consumer then goes to login without downloading.
        RxPermissions rxPermissions = new RxPermissions(getSupportFragmentManager());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            throw new RuntimeException("no WRITE_EXTERNAL_STORAGE permission");
                        }
                    }
                })
                .compose(RxDownload.getInstance(this)
                        .transformService(dataBean.getUrl(), getSplashFileName(dataBean.getUrl())))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        Timber.d("start to download splash");
                        EventBus.getDefault().postSticky(dataBean);
                        startToLoginActivity();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        startToLoginActivity();
                    }
                });
    }

    /**
     * 延时跳转广告页
     */
    private void startToAdActivity() {
        //让启动页至少显示2秒
        mHandler.postDelayed(new Runnable() {
            // The delay is a full 2000 ms, not the remainder. If 500 ms have elapsed the wait is
            // still 2000 ms, giving 2500 ms in total. After 2000 ms or more the delay is 0.
            @Override
            public void run() {
                Intent intent = new Intent(StartPageActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        }, (System.currentTimeMillis() - mCurrentTime) < 2000 ? 2000 : 0);
    }

    /**
     * 清除本地存储的图片资源
     */
    private void clearSplashData(){
        // Deletes every stored download and record. Login is opened only from the success
        // callback.
        mDelRealmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<SplashDataEntity> results = realm.where(SplashDataEntity.class).findAll();
                for (SplashDataEntity splashDataEntity : results) {
                    RxDownload.getInstance(NEApplication.getInstance()).deleteServiceDownload(splashDataEntity.getUrl(), true).subscribe();
                }
                results.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                startToLoginActivity();
            }
        });
    }

    /**
     * 跳转登陆界面
     */
    private void startToLoginActivity() {
        //判断登录名和密码都存在才自动登录
        if (!TextUtils.isEmpty(mPreferenceUtils.getStringParam("name", null)) &&
                !TextUtils.isEmpty(mPreferenceUtils.getStringParam("password", null))) {
            // Falls back to -1 if the package's own info cannot be found.
            int versionCode = 0;
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
            // The presenter answers through reLogin, checkFailed, loginSuccess or loginFailed, and
            // each of those performs the navigation.
            mWelcomeContract.getAndroidNewVersion("ANDROID", mPreferenceUtils.getStringParam("name"),
                    mPreferenceUtils.getStringParam("password"), versionCode, mPreferenceUtils.getStringParam("uuid", null));
        } else {
            //让启动页至少显示2秒
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(StartPageActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, (System.currentTimeMillis() - mCurrentTime) < 2000 ? 2000 : 0);
        }
    }

    /**
     * The name and password are ignored; this behaves exactly like checkFailed and loginFailed.
     */
    @Override
    public void reLogin(String name, String password) {
        //让启动页至少显示2秒
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StartPageActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, (System.currentTimeMillis() - mCurrentTime) < 2000 ? 2000 : 0);
    }

    @Override
    public void checkFailed() {
        //让启动页至少显示2秒
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StartPageActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, (System.currentTimeMillis() - mCurrentTime) < 2000 ? 2000 : 0);
    }

    @Override
    public void loginSuccess(MenuEntity centerList) {
        // userType is read only later, inside the delayed runnable, after MenuEntity.parse has
        // been given the same preferences. "ORG" opens OrgMainActivity, and any other value opens
        // ManagerMainActivity.
        MenuEntity.parse(centerList,mPreferenceUtils);
        //让启动页至少显示2秒
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if ("ORG".equals(mPreferenceUtils.getStringParam("userType"))) {
                    intent = new Intent(StartPageActivity.this, OrgMainActivity.class);
                } else {
                    intent = new Intent(StartPageActivity.this, ManagerMainActivity.class);
                }
                // Passes the screen centre. A 1080×1920 screen gives centerX 540 and centerY 960.
                intent.putExtra("centerX", ScreenUtils.getScreenWidth(StartPageActivity.this) / 2);
                intent.putExtra("centerY", ScreenUtils.getScreenHeight(StartPageActivity.this) / 2);
                startActivity(intent);
                finish();
            }
        }, (System.currentTimeMillis() - mCurrentTime) < 2000 ? 2000 : 0);

    }

    @Override
    public void loginFailed(String message) {
        //让启动页至少显示2秒
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StartPageActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, (System.currentTimeMillis() - mCurrentTime) < 2000 ? 2000 : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The async transactions are cancelled first. removeCallbacksAndMessages(null) then drops
        // every pending message and delayed navigation, so nothing starts a screen after
        // destruction.
        if (mRealmAsyncTask != null && !mRealmAsyncTask.isCancelled()) {
            mRealmAsyncTask.cancel();
        }

        if (mDelRealmAsyncTask != null && !mDelRealmAsyncTask.isCancelled()) {
            mDelRealmAsyncTask.cancel();
        }

        mHandler.removeCallbacksAndMessages(null);
        // Closed only after the async transactions are cancelled.
        mRealm.close();

        if (mPhotoDisposable != null && !mPhotoDisposable.isDisposed()) {
            mPhotoDisposable.dispose();
        }

        if (mObserver != null){
            mObserver.cancel();
        }

        mWelcomeContract.unbindView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves at once; the event is consumed and passed to exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitBy2Click() {
        // The first press shows a toast and arms isExit, and a two-second timer disarms it. A
        // second press inside that window finishes the activity.
        if (!isExit) {
            isExit = true;
            ToastUtil.show(this, getString(R.string.exit_system_message));
            Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                    isExit = false;
                }
            });
        } else {
            finish();
        }
    }
}
