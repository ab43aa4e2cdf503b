/*
 * Shows a downloaded welcome image full screen, then opens the main screen after a short countdown
 * or when the image is tapped. The image file comes from RxDownload using the "url" extra;
 * startToMain picks OrgMainActivity when the stored userType is "ORG" and ManagerMainActivity
 * otherwise, marks the intent with isFromWelcome and finishes this activity. The countdown's
 * subscription is kept so onDestroy can cancel it.
 */
package com.evveno.osp.n.welcome;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.osp.n.R;
import com.evveno.osp.n.main.ManagerMainActivity;
import com.evveno.osp.n.main.OrgMainActivity;
import com.evveno.osp.n.splash.RxCountDown;
import com.common.rxdownload.RxDownload;
import com.common.rxrequest.BaseSubscriber;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import org.reactivestreams.Subscription;

/**欢迎页
 */

public class WelcomeActivity extends ToolbarActivity {
    private SimpleDraweeView mSimpleDraweeView;
    /**
     * Set in the countdown subscriber's onStart; stays null when no image was found, since the
     * countdown starts only after an image is set.
     */
    private Subscription mSubscription;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_welcome_layout;
    }

    @Override
    protected void initToolbar() {}

    @Override
    protected void doAfterSuperOnCreate() {
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.sdv_ad);
        mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToMain();
            }
        });
        // Only the first returned file is shown; when getRealFiles returns null, neither the image
        // nor the countdown is set.
        File[] images = RxDownload.getInstance(this).getRealFiles(getIntent().getStringExtra("url"));
        if(images != null){
            File imageFile = images[0];
            mSimpleDraweeView.setImageURI(Uri.parse("file://" + imageFile.getPath()));
            startCountDown();
        }
    }

    @Override
    protected void setStatusBar() {}

    private void startToMain(){
        Intent intent = new Intent(WelcomeActivity.this, "ORG".equals(
                mPreferenceUtils.getStringParam("userType")) ?
                OrgMainActivity.class :
                ManagerMainActivity.class);
        intent.putExtra("isFromWelcome", true);
        startActivity(intent);
        finish();
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(){
        RxCountDown.countdown(2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // Each value above zero turns off clicks on the image, and nothing here
                        // turns them back on; onComplete then opens the main screen itself.
                        if(integer > 0){
                            mSimpleDraweeView.setClickable(false);
                        }
                    }

                    @Override
                    public void onStart(Subscription s) {
                        super.onStart(s);
                        mSubscription = s;
                    }

                    @Override
                    public void onComplete() {
                        startToMain();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if(mSubscription != null) mSubscription.cancel();
        super.onDestroy();
    }

    @Override
    public void onBack() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the system does not finish the activity; onBack
        // is empty as well, so back does nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
