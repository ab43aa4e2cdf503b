/*
 * Shows a downloaded splash picture full screen with a skip countdown, then carries on as the
 * start page does. The start page's sticky SplashEntity.DataBean gives the picture url, and
 * RxDownload maps it to local files. RxCountDown feeds the skip label on the main thread. When the
 * countdown ends or skip is tapped, goOn either opens login or asks the StartPage presenter to
 * check the version and log in. The presenter's callbacks then open a main screen or login and
 * finish this one.
 */
package com.evveno.osp.n.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.rxdownload.RxDownload;
import com.common.rxrequest.BaseSubscriber;
import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.login.LoginActivity;
import com.evveno.osp.n.login.entities.MenuEntity;
import com.evveno.osp.n.main.ManagerMainActivity;
import com.evveno.osp.n.main.OrgMainActivity;
import com.evveno.osp.n.splash.entities.SplashEntity;
import com.evveno.osp.n.start.contract.StartPageContract;
import com.evveno.osp.n.start.contract.StartPagePresenterImpl;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 广告页：全屏显示已下载且在有效期内的启动图片，倒计时结束或点击跳过后，
 * 像启动页一样自动登录（保存了用户名和密码时）或进入登录界面
 */
public class SplashActivity extends AppCompatActivity implements StartPageContract.View {

    /**
     * With 3 the label shows 3, 2, 1, 0, one a second, the first at once; completion after 0 calls
     * goOn.
     */
    private static final int SECONDS = 3;

    private TextView mTvSkip;
    private BaseSubscriber<Integer> mCountDown;
    private PreferenceUtils mPreferenceUtils;
    private StartPageContract.Presenter mPresenter;
    /**
     * Guards goOn, so a tap plus the countdown's end, or two taps, start the next screen only
     * once.
     */
    private boolean mGoingOn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mPreferenceUtils = PreferenceUtils.getInstance(this, "osp.settings");
        mPresenter = new StartPagePresenterImpl(this);

        // The start page posted the cached picture's data sticky before opening this screen.
        SplashEntity.DataBean dataBean = EventBus.getDefault().getStickyEvent(SplashEntity.DataBean.class);
        // Without sticky data no files are looked up, and without local files the picture view
        // keeps its layout default. Only files[0] is shown.
        File[] files = dataBean == null ? null : RxDownload.getInstance(this).getRealFiles(dataBean.getUrl());
        if (files != null) {
            ((SimpleDraweeView) findViewById(R.id.sdv_splash)).setImageURI(Uri.fromFile(files[0]));
        }

        mTvSkip = findViewById(R.id.tv_skip);
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });
        mCountDown = new BaseSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                mTvSkip.setText(getString(R.string.splash_skip, integer));
            }

            @Override
            public void onComplete() {
                goOn();
            }
        };
        // observeOn moves the numbers to the main thread, because interval emits on a background
        // scheduler and onNext sets a TextView.
        RxCountDown.countdown(SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(mCountDown);
    }

    /**
     * As the start page goes on: with a saved name and password the version check and login run,
     * else the login screen opens.
     */
    private void goOn() {
        if (mGoingOn) {
            return;
        }
        mGoingOn = true;
        // Stops the countdown so it no longer updates the label after a tap.
        mCountDown.cancel();
        String name = mPreferenceUtils.getStringParam("name");
        String password = mPreferenceUtils.getStringParam("password");
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            startAndFinish(new Intent(this, LoginActivity.class));
            return;
        }
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If this package's own info cannot be read, -1 is sent as the version code.
            versionCode = -1;
        }
        // uuid is null when none has been saved.
        mPresenter.getAndroidNewVersion("ANDROID", name, password, versionCode, mPreferenceUtils.getStringParam("uuid", null));
    }

    private void startAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * reLogin, checkFailed and loginFailed all end on the login screen and close this one.
     */
    @Override
    public void reLogin(String downloadUrl, String updateMessage) {
        startAndFinish(new Intent(this, LoginActivity.class));
    }

    @Override
    public void checkFailed() {
        startAndFinish(new Intent(this, LoginActivity.class));
    }

    @Override
    public void loginSuccess(MenuEntity loginEntity) {
        MenuEntity.parse(loginEntity, mPreferenceUtils);
        // Only userType "ORG" opens OrgMainActivity; any other value, including none, opens
        // ManagerMainActivity.
        Intent intent = new Intent(this, "ORG".equals(mPreferenceUtils.getStringParam("userType"))
                ? OrgMainActivity.class : ManagerMainActivity.class);
        // centerX and centerY carry the screen centre, for example 540 and 960 on a 1080x1920
        // screen.
        intent.putExtra("centerX", ScreenUtils.getScreenWidth(this) / 2);
        intent.putExtra("centerY", ScreenUtils.getScreenHeight(this) / 2);
        startAndFinish(intent);
    }

    @Override
    public void loginFailed(String errorMsg) {
        startAndFinish(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onComplete from calling goOn after the screen is gone, and unbindView
        // releases this view from the presenter.
        mCountDown.cancel();
        mPresenter.unbindView();
    }
}
