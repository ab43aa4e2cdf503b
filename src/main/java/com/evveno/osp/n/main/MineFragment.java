package com.evveno.osp.n.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.fresco.library.FrescoUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.main.event.HeadUrlMessageEvent;
import com.evveno.osp.n.offline.OfflineDocActivity;
import com.evveno.osp.n.profile.ProfileActivity;
import com.evveno.osp.n.settings.SettingsActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的fragment
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.v_user_header)
    SimpleDraweeView mVUserHeader;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.iv_mine_offline_office)
    ImageView mIvMineOfflineOffice;
    @BindView(R.id.tv_mine_offline_office_title)
    TextView mTvMineOfflineOfficeTitle;
    @BindView(R.id.iv_mine_offline_office_right_arrow)
    ImageView mIvMineOfflineOfficeRightArrow;
    @BindView(R.id.iv_mine_settings)
    ImageView mIvMineSettings;
    @BindView(R.id.tv_mine_settings_title)
    TextView mTvMineSettingsTitle;
    @BindView(R.id.iv_mine_settings_right_arrow)
    ImageView mIvMineSettingsRightArrow;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //绑定用户信息
        mTvUserName.setText(mPreferenceUtils.getStringParam("userName"));
        // With no stored URL the resource URI is used; a stored URL ending in the default-picture
        // path is swapped for the same URI, so both cases load one image.
        String headerUrl = mPreferenceUtils.getStringParam("url", "res://com.evveno.osp/2131230823");
        if(headerUrl.endsWith("images/headPicDefault.jpg/headPic.png")){
            headerUrl = "res://com.evveno.osp/2131230823";
        }
        Uri url = Uri.parse(headerUrl);
        mVUserHeader.setController(FrescoUtils.getDraweeController(url, mVUserHeader));

        // throttleFirst(1000 ms) keeps only the first click in each second; taps at 0, 400 and
        // 1100 ms open the screen at 0 and 1100 ms. A row's icon, title and arrow each open the
        // same screen.
        RxView.clicks(mVUserHeader).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //打开个人中心
                        startNewActivity(ProfileActivity.class);
                    }
                });

        RxView.clicks(mIvMineOfflineOffice).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //打开离线文档界面
                        startNewActivity(OfflineDocActivity.class);
                    }
                });

        RxView.clicks(mIvMineOfflineOfficeRightArrow).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //打开离线文档界面
                        startNewActivity(OfflineDocActivity.class);
                    }
                });

        RxView.clicks(mTvMineOfflineOfficeTitle).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //打开离线文档界面
                        startNewActivity(OfflineDocActivity.class);
                    }
                });

        RxView.clicks(mIvMineSettings).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //打开设置界面
                        startNewActivity(SettingsActivity.class);
                    }
                });

        RxView.clicks(mIvMineSettingsRightArrow).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //打开设置界面
                        startNewActivity(SettingsActivity.class);
                    }
                });

        RxView.clicks(mTvMineSettingsTitle).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //打开设置界面
                        startNewActivity(SettingsActivity.class);
                    }
                });

    }

    @Override
    public void onStart() {
        // Events are received only between onStart and onStop; a sticky event posted while stopped
        // is delivered when registration happens again.
        super.onStart();
        //注册接收消息
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //解注册接收消息
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets the header to the resource URI, then loads the event's URL with the same default-path
     * swap. Removing the sticky event stops it from being replayed at the next onStart. The name
     * is read again from preferences and is blank if missing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HeadUrlMessageEvent event) {
        //设置头像
        mVUserHeader.setImageURI("res://com.evveno.osp/2131230823");
        String headUrl = event.getUrl();
        if(headUrl.endsWith("images/headPicDefault.jpg/headPic.png")){
            headUrl = "res://com.evveno.osp/2131230823";
        }
        mVUserHeader.setController(FrescoUtils.getDraweeController(Uri.parse(headUrl), mVUserHeader));
        EventBus.getDefault().removeStickyEvent(event);
        //设置用户信息
        mTvUserName.setText(mPreferenceUtils.getStringParam("userName", ""));

    }

    /**
     * 打开新界面
     * @param c class
     */
    private void startNewActivity(Class<?> c) {
        // The screen is started from this fragment's context with an explicit intent that carries
        // no extras.
        startActivity(new Intent(getContext(), c));
    }
}
