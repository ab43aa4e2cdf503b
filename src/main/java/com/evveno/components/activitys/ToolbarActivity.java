/*
 * Abstract base activity for screens with a Toolbar. onCreate runs a fixed chain of hooks: read
 * intent or saved data, show a welcome page, set the layout, bind views, colour the status bar,
 * set up the toolbar, then run a final hook. Subclasses must supply getLayoutView and initToolbar
 * and may override the other hooks. Rx disposables, the loading dialog, the copy popup and the
 * reveal animator are all released together in onDestroy. A reveal centre point is kept across
 * state saves and added as extras to intents started through the coordinate helpers.
 */
package com.evveno.components.activitys;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evveno.components.R;
import com.evveno.components.utils.ButterKnifeUtils;
import com.evveno.lib.utils.ClipboardUtils;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.UIUtils;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;

/**
 * 使用Toolbar的activity必须继承这个类，必须实现的抽象方法是 {@link #initToolbar()}
 */

public abstract class ToolbarActivity extends AppCompatActivity {
    /**
     * Bundle key that onSaveInstanceState removes after the superclass has written it, so fragment
     * state is dropped from the saved bundle.
     */
    String FRAGMENTS_TAG = "android:support:fragments";
    /**
     * Created in onCreate only after getDataFromIntentOrSavedInstance has run, so addDisposable
     * must not be called from that hook; cleared in onDestroy.
     */
    private ListCompositeDisposable mCompositeDisposable;
    /**
     * Reveal centre in pixels, 0 until set; saved under "centerX"/"centerY" and copied into intent
     * extras by the coordinate start methods.
     */
    private int sCenterX = 0;
    private int sCenterY = 0;
    /**
     * Kept so onDestroy can detach the shrink animation's listener.
     */
    private Animator mAnimator;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private ProgressDialog mDialog;
    /**
     * Most recent copy popup; onDestroy dismisses it if it is still showing.
     */
    private PopupWindow mDropdown;
    /**
     * Opened on the "osp.settings" store in onCreate, after getDataFromIntentOrSavedInstance, so
     * it is still null inside that hook.
     */
    protected PreferenceUtils mPreferenceUtils;
    private Unbinder mUnbinder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromIntentOrSavedInstance(savedInstanceState);
        mCompositeDisposable = new ListCompositeDisposable();
        mPreferenceUtils = PreferenceUtils.getInstance(this, "osp.settings");
        displayWelcomePage();
        setContentView(getLayoutView());
        // Binding must come after setContentView so the views exist; the unbinder is released in
        // onDestroy.
        mUnbinder = ButterKnife.bind(this);
        setStatusBar();
        // Runs after binding, so a subclass can pass a bound Toolbar to initToolbar(Toolbar,
        // boolean).
        initToolbar();
        doAfterSuperOnCreate();
    }

    protected void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    protected void addAllDisposable(Disposable... disposables) {
        mCompositeDisposable.addAll(disposables);
    }

    @LayoutRes
    protected abstract int getLayoutView();

    /**
     * 在setContentView之前显示欢迎页
     */
    protected void displayWelcomePage() {

    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.parseColor("#38adff"), 0);
    }

    /**
     * 在onCreate()的最后、初始化Toolbar之后做的一些操作
     */
    protected void doAfterSuperOnCreate() {

    }

    /**
     * 从Intent中获取数据或从SavedInstance中获取数据，比如从intent中接收cardId
     */
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {

    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    private void createCircularReveal(final View view, int centerX, int centerY) {
        // Grows the clip circle at (centerX, centerY) from radius 0 to the farthest-corner radius
        // over 400 ms, uncovering the whole view.
        Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                0, getRadius(view, centerX, centerY));
        circularRevealAnimator.setDuration(400);
        circularRevealAnimator.setInterpolator(new FastOutLinearInInterpolator());
        circularRevealAnimator.start();
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    private void destroyCircularReveal(final View view, int centerX, int centerY) {
        // Reverse of the reveal: shrinks from full radius to 0, and is stored so onDestroy can
        // remove its listener.
        mAnimator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                getRadius(view, centerX, centerY), 0);
        mAnimator.setDuration(400);
        mAnimator.setInterpolator(new FastOutLinearInInterpolator());
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) ToolbarActivity.this.getWindow().getDecorView())
                        .getChildAt(0).setVisibility(View.INVISIBLE);
                ToolbarActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.start();
    }

    /**
     * Returns the distance from the centre to the farthest screen corner, the radius a circle
     * needs to cover the screen. For example, on a 1080x1920 screen with centre (0,0),
     * bottom-right wins with sqrt(1080²+1920²) ≈ 2202.9. Screen size is used, not the view's own
     * size.
     */
    private float getRadius(View view, int centerX, int centerY) {
        float topLeft = (float) Math.sqrt(
                Math.pow(0 - centerX, 2) + Math.pow(0 - centerY, 2));
        float bottomLeft = (float) Math.sqrt(
                Math.pow(0 - centerX, 2) + Math.pow(ScreenUtils.getScreenHeight(view.getContext()) - centerY, 2));
        float topRight = (float) Math.sqrt(
                Math.pow(ScreenUtils.getScreenWidth(view.getContext()) - centerX, 2) + Math.pow(0 - centerY, 2));
        float bottomRight = (float) Math.sqrt(
                Math.pow(ScreenUtils.getScreenWidth(view.getContext()) - centerX, 2) +
                        Math.pow(ScreenUtils.getScreenHeight(view.getContext()) - centerY, 2));
        return Math.max(Math.max(Math.max(topLeft, bottomLeft), topRight), bottomRight);
    }

    /**
     * 初始化Toolbar
     *
     * @param toolbar                    toolbar，为null时不做处理
     * @param displayShowHomeAsUpEnabled 是否显示home as up
     */
    protected void initToolbar(Toolbar toolbar, boolean displayShowHomeAsUpEnabled) {
        // A null toolbar leaves the action bar untouched.
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle("");
        toolbar.collapseActionView();
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so each call is guarded.
        if (getSupportActionBar() != null) {
            // The back arrow is always installed and home display always enabled, but the arrow
            // only shows when displayShowHomeAsUpEnabled is true.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayShowHomeAsUpEnabled);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    private void setToolbarElevation(Toolbar toolbar) {
        // Zero dp elevation, so the toolbar casts no shadow.
        toolbar.setElevation(ConvertUtils.dp2px(this, 0f));
    }

    /**
     * 初始化toolbar，必须实现此方法
     */
    protected abstract void initToolbar();

    public void setOverFlowIcon(Toolbar toolbar, @DrawableRes int resid) {
        // The drawable is resolved through ContextCompat; toolbar must not be null.
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, resid));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection first hides the soft keyboard.
        KeyboardUtils.closeKeyboard(getWindow().getDecorView(), this);
        switch (item.getItemId()) {
            // Up/home goes through onBack, the same path as the hardware back key, and is consumed
            // by returning true.
            case android.R.id.home:
                onBack();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private int getCenterX() {
        return sCenterX;
    }

    private int getCenterY() {
        return sCenterY;
    }

    private void setCenterX(int centerX) {
        this.sCenterX = centerX;
    }

    private void setCenterY(int centerY) {
        this.sCenterY = centerY;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The centre is written so onRestoreInstanceState can read it back after recreation.
        outState.putInt("centerX", getCenterX());
        outState.putInt("centerY", getCenterY());
        // 不保存Fragment的状态
        super.onSaveInstanceState(outState);
        // Must follow super, which is what writes this key; without the entry, fragments are not
        // restored from the bundle.
        outState.remove(FRAGMENTS_TAG);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys fall back to 0.
        if (savedInstanceState != null) {
            setCenterX(savedInstanceState.getInt("centerX", 0));
            setCenterY(savedInstanceState.getInt("centerY", 0));
        }
    }

    /**
     * Passes the stored centre, (0,0) if never set, to the started activity.
     */
    public void startActivityWithCoordinate(Intent intent) {
        intent.putExtra("centerX", getCenterX());
        intent.putExtra("centerY", getCenterY());
        startActivity(intent);
    }

    /**
     * Stores the new centre first, so later saves and coordinate starts reuse it; for example,
     * (540,960) here is also what a later startActivityWithCoordinate sends.
     */
    public void startActivityWithCoordinateVal(Intent intent, int centerX, int centerY) {
        setCenterX(centerX);
        setCenterY(centerY);
        intent.putExtra("centerX", getCenterX());
        intent.putExtra("centerY", getCenterY());
        startActivity(intent);
    }

    /**
     * Started from the given activity, so the result is delivered to that activity's
     * onActivityResult.
     */
    public void startActivityWithCoordinateForResult(Intent intent, int requestCode, Activity activity) {
        intent.putExtra("centerX", getCenterX());
        intent.putExtra("centerY", getCenterY());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as above, but the result goes to the fragment's onActivityResult.
     */
    public void startActivityWithCoordinateForResult(Intent intent, int requestCode, Fragment fragment) {
        intent.putExtra("centerX", getCenterX());
        intent.putExtra("centerY", getCenterY());
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the superclass does not also handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cleared on the first onBack and never set back, so repeated back presses call finish only
     * once.
     */
    private boolean isClickable = true;

    public void onBack() {
        if (isClickable) {
            isClickable = false;
            finish();
            UIUtils.addExitTranAnim(this);
        }
    }

    protected void setViewAnim(boolean isDown, final View... views) {
        // Offset of 38 dp, positive for downward. Each view starts 38 dp below (isDown) or above
        // its place at 0.8 alpha, then after 300 ms slides back to its place at full opacity over
        // 200 ms.
        final int distance = isDown ? 38 : -38;
        float length = ConvertUtils.dp2px(this, distance);
        for (View view : views) {
            view.setAlpha(0.8f);
            view.setTranslationY(length);
            view.animate().alpha(1).translationY(0).setStartDelay(300).setDuration(200)
                    .setInterpolator(new FastOutLinearInInterpolator()).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every subscription registered through the add methods.
        mCompositeDisposable.clear();
        if (mAnimator != null) {
            // Without this, the shrink animation's end callback would still run finish on a
            // destroyed activity.
            mAnimator.removeAllListeners();
        }
        // The dialog and popup are dismissed here, while the activity window still exists.
        hideLoadingDialog();
        if (mDropdown != null && mDropdown.isShowing()) {
            mDropdown.dismiss();
        }
        ButterKnifeUtils.unbind(mUnbinder);
    }

    public void initiatePopupWindow(final CharSequence charSequence, View anchor) {
        // Null or empty text shows no popup.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        try {
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //noinspection ConstantConditions
            View layout = inflater.inflate(R.layout.custom_popup_menu_item_layout,
                    null);

            // Set content width and height
            TextView copyView = (TextView) layout.findViewById(R.id.tv_copy);
            // Measured unconstrained so the popup can size itself to its content.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The last argument makes the popup focusable.
            mDropdown = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the text captured when the popup was built, then closes the popup.
                    ClipboardUtils.copyText(v.getContext(), charSequence);
                    if (mDropdown != null && mDropdown.isShowing()) {
                        mDropdown.dismiss();
                    }
                }
            });
            Drawable background = ContextCompat.getDrawable(this, R.drawable.drawable_popup_background);
            // With a background set and outside touch enabled, a tap outside the popup dismisses
            // it.
            mDropdown.setOutsideTouchable(true);
            mDropdown.setTouchable(true);
            mDropdown.setBackgroundDrawable(background);
            // Drops below the anchor, shifted right by half the anchor's width, so it starts at
            // the anchor's horizontal middle.
            mDropdown.showAsDropDown(anchor, anchor.getWidth() / 2, 0);
        } catch (Exception e) {
            // On any failure no popup is shown and the trace is printed.
            e.printStackTrace();
        }
    }

    public void showLoadingDialog() {
        // Default loading text, not cancelable.
        showLoadingDialog("加载中...", false);
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        // Built once; later calls reuse the same dialog.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setIndeterminate(true);
            mDialog.setMessage(msg);
        }
        // Cancelable is applied on every call, even when the dialog already exists.
        mDialog.setCancelable(cancelable);
        // Shows the dialog only if it is hidden, so repeated calls do not stack dialogs.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
