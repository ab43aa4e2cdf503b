/*
 * Runs a camera barcode scanner that collects pairs of device codes (an SN and an original SN)
 * into a list and passes the list on. Each decoded result goes from handleResult to handleDecode.
 * handleDecode rejects results over 30 characters, results equal to a shown pending field, and
 * results already in the list. Otherwise it fills whichever field the radio group selects and
 * moves the selection to the other field. The add button turns the pending pair into a QCodeEntity
 * in mSnLists, and the menu counter shows the list size. The list arrives through the "bean"
 * intent extra and leaves through that extra or an EventBus post, and EventBus events can remove
 * entries or close the screen.
 */
package com.evveno.osp.n.manage.device.in;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.BeepManager;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.manage.device.entities.QCodeDelEntity;
import com.evveno.osp.n.manage.device.entities.QCodeEntity;
import com.evveno.osp.n.scan.activity.ManualActivity;
import com.evveno.osp.n.scan.activity.NormalManualActivity;
import com.google.zxing.Result;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.zxing.CustomZXingScannerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * 设备管理扫一扫
 */

public final class DeviceInCaptureActivity extends ToolbarActivity implements CustomZXingScannerView.ResultHandler {
    private static final String TAG = "DeviceInCapture";
    /**
     * 顶部切换扫码页布局
     */
    @BindView(R.id.capture_switch_scan)
    Button mCaptureSwitchScan;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rb_sn)
    RadioButton mRbSn;
    @BindView(R.id.rb_original_sn)
    RadioButton mRbOriginalSn;
    @BindView(R.id.rg_sn)
    RadioGroup mRgSn;
    @BindView(R.id.tv_sn)
    TextView mTvSn;
    @BindView(R.id.ll_sn)
    LinearLayout mLlSn;
    @BindView(R.id.tv_sn_original)
    TextView mTvSnOriginal;
    @BindView(R.id.ll_sn_original)
    LinearLayout mLlSnOriginal;
    @BindView(R.id.btn_manual_add)
    Button mAdd;
    @BindView(R.id.content_frame)
    CustomZXingScannerView mZBarScannerView;
    @BindView(R.id.iv_border)
    ImageView mIvBorder;
    /**
     * Pairs confirmed with the add button, stored upper-cased so handleDecode can compare them
     * with resultString.toUpperCase(). This initial empty list is replaced in onCreateOptionsMenu
     * by the "bean" extra, or by a new empty list when that extra is absent.
     */
    private ArrayList<QCodeEntity> mSnLists = new ArrayList<>();
    private BeepManager mBeepManager;
    /**
     * Counter view inside the menu action; it stays null until onCreateOptionsMenu runs, and the
     * add button and delete event handlers write to it.
     */
    private TextView mMenuScan;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers receive
        // events for the whole life of the activity, including while paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // Devices that report this manufacturer or brand string get a looser aspect tolerance of
        // 0.5 on the scanner.
        if ("HUAWEI".equals(Build.MANUFACTURER) || "HUAWEI".equals(Build.BRAND)) {
            mZBarScannerView.setAspectTolerance(0.5f);
        }
        // Posted so it runs after layout, when the border image has real bounds; the scanner mask
        // is set to exactly that rectangle.
        mIvBorder.post(new Runnable() {
            @Override
            public void run() {
                Timber.d("left:" + mIvBorder.getLeft() + " top:" + mIvBorder.getTop() + " right:" + mIvBorder.getRight() + " bottom:" + mIvBorder.getBottom());
                mZBarScannerView.setMask(mIvBorder.getLeft(), mIvBorder.getTop(), mIvBorder.getRight(), mIvBorder.getBottom());
            }
        });
    }

    @Override
    protected void initToolbar() {
        // Keeps the screen on while this window is shown, so the screen timeout does not cut
        // scanning off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("\u626b\u63cfSN\u7801");
        mBeepManager = new BeepManager(this);
        // Starts in SN mode, so the first accepted scan fills the SN field.
        mRbSn.setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts so results reach handleResult, and
        // resumeCameraPreview re-enables delivery after an earlier result.
        mZBarScannerView.setResultHandler(this);
        mZBarScannerView.startCamera();
        mZBarScannerView.resumeCameraPreview(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_device_in_rl;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the activity is in the background; onResume opens it again.
        mZBarScannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        // Closes the BeepManager created in initToolbar.
        mBeepManager.close();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Validates a decoded string and places it in the selected field. Each rejecting branch shows
     * a dialog and resumes the preview only when the dialog's right button is tapped. The
     * accepting path resumes it after one second. Example: with SN mode checked, scanning "abc"
     * sets the SN text to "abc", shows that row and the add button, and checks the original SN
     * option, so the next scan fills the other field.
     */
    public void handleDecode(String resultString) {
        // Results longer than 30 characters are refused, and the same 30 fills the length
        // placeholder in the message.
        if (resultString.length() > 30) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            MyDialog dialog = MyDialog.newInstance(getString(R.string.string_prompt),
                    getString(R.string.string_max_length, 30),
                    getString(R.string.string_ok), "dialog.style.third",
                    new MyDialog.OnclickListener() {
                        @Override
                        public void leftClick(MyDialog dialog) {

                        }

                        @Override
                        public void rightClick(MyDialog dialog) {
                            mZBarScannerView.resumeCameraPreview(DeviceInCaptureActivity.this);
                            dialog.dismiss();
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            ft.add(dialog, "mydialog");
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved, at the cost of the dialog not being restored.
            ft.commitAllowingStateLoss();
            return;
        }
        //扫码逻辑，检查是否重复扫描
        if (mLlSn.isShown() && mTvSn.getText().toString().toUpperCase().equals(resultString.toUpperCase())) {
            snUnique();
            return;
        }
        if (mLlSnOriginal.isShown() && mTvSnOriginal.getText().toString().toUpperCase().equals(resultString.toUpperCase())) {
            snUnique();
            return;
        }

        // Saved codes are already upper-case, so only resultString needs converting; a match on
        // either code of any saved pair counts as already scanned.
        for (QCodeEntity code : mSnLists) {
            if (resultString.toUpperCase().equals(code.getSn()) || resultString.toUpperCase().equals(code.getOriginalSn())) {
                scanned();
                return;
            }
        }

        // After one field is filled, the selection flips to the other, so scans alternate between
        // SN and original SN. A scan into a field that already holds a code overwrites it.
        switch (mRgSn.getCheckedRadioButtonId()) {
            case R.id.rb_original_sn:
                mTvSnOriginal.setText(resultString);
                mLlSnOriginal.setVisibility(View.VISIBLE);
                mRbSn.setChecked(true);
                break;

            case R.id.rb_sn:
                mTvSn.setText(resultString);
                mLlSn.setVisibility(View.VISIBLE);
                mRbOriginalSn.setChecked(true);
                break;
            default:
                break;
        }
        mAdd.setVisibility(View.VISIBLE);
        // Delivery resumes after 1000 ms, so no further result arrives during the first second
        // after an accepted code.
        mZBarScannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mZBarScannerView.resumeCameraPreview(DeviceInCaptureActivity.this);
            }
        }, 1000);
    }

    /**
     * Shown when the result matches a saved pair; the right button resumes the preview and closes
     * the dialog.
     */
    private void scanned() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MyDialog dialog = MyDialog.newInstance("\u63d0\u793a", "\u8be5\u8bbe\u5907\u5df2\u626b\u63cf",
                "dialog.style.third", new MyDialog.OnclickListener() {
                    @Override
                    public void leftClick(MyDialog dialog) {

                    }

                    @Override
                    public void rightClick(MyDialog dialog) {
                        mZBarScannerView.resumeCameraPreview(DeviceInCaptureActivity.this);
                        dialog.dismiss();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
        ft.add(dialog, "myDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Shown when the result equals the code already pending in one of the two fields; the right
     * button resumes the preview.
     */
    private void snUnique() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MyDialog dialog = MyDialog.newInstance("\u63d0\u793a", "SN\u7801\u548c\u539f\u5382SN\u7801\u4e0d\u80fd\u91cd\u590d",
                "dialog.style.third", new MyDialog.OnclickListener() {
                    @Override
                    public void leftClick(MyDialog dialog) {

                    }

                    @Override
                    public void rightClick(MyDialog dialog) {
                        mZBarScannerView.resumeCameraPreview(DeviceInCaptureActivity.this);
                        dialog.dismiss();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
        ft.add(dialog, "myDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * 顶部切换点击事件
     */
    @OnClick(R.id.capture_switch_scan)
    public void onClickSwitchScan() {
        // Disabled so repeated taps cannot start the manual screen again before finish() takes
        // effect.
        mCaptureSwitchScan.setEnabled(false);
        Intent mIntent = new Intent(DeviceInCaptureActivity.this, ManualActivity.class);
        mIntent.putExtra("title", "\u8f93\u5165SN\u7801");
        mIntent.putExtra("tag", "in");
        // The incoming addDisposable extra and the current list are forwarded, and this activity
        // then finishes instead of staying on the stack.
        mIntent.putExtra("addDisposable", getIntent().getStringExtra("addDisposable"));
        mIntent.putParcelableArrayListExtra("bean", mSnLists);
        startActivity(mIntent);
        finish();
    }

    @OnClick({R.id.iv_sn_delete, R.id.iv_sn_original_delete, R.id.btn_manual_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sn_delete:
                // INVISIBLE keeps the row's space in the layout. The add button hides only when
                // the other field is empty as well.
                mLlSn.setVisibility(View.INVISIBLE);
                mTvSn.setText(null);
                if (TextUtils.isEmpty(mTvSnOriginal.getText())) {
                    mAdd.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_sn_original_delete:
                mLlSnOriginal.setVisibility(View.INVISIBLE);
                mTvSnOriginal.setText(null);
                if (TextUtils.isEmpty(mTvSn.getText())) {
                    mAdd.setVisibility(View.GONE);
                }
                break;
            //手动录入添加按钮
            case R.id.btn_manual_add:
                QCodeEntity code = new QCodeEntity();
                // Both codes are upper-cased before saving. A cleared TextView returns an empty
                // string, so a pair may hold only one of its two codes.
                code.setSn(mTvSn.getText() == null ? "" : mTvSn.getText().toString().toUpperCase());
                code.setOriginalSn(mTvSnOriginal.getText() == null ? "" : mTvSnOriginal.getText().toString().toUpperCase());
                mSnLists.add(code);
                // The counter shows the new list size, and its icon switches to the non-empty
                // drawable.
                mMenuScan.setText(String.valueOf(mSnLists.size()));
                //改变悬浮扫一扫按钮样式
                mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_y, 24), null, null, null);
                //扫完隐藏添加按钮
                mAdd.setVisibility(View.INVISIBLE);
                //扫完隐藏删除按钮
                mLlSn.setVisibility(View.INVISIBLE);
                mTvSn.setText(null);
                mLlSnOriginal.setVisibility(View.INVISIBLE);
                mTvSnOriginal.setText(null);
                //切换回SN码选项
                mRbSn.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan, menu);
        // The action view is a LinearLayout holding the counter TextView, and clicks on that
        // TextView are handled by the subscription below.
        mMenuScan = (TextView) ((LinearLayout) menu.findItem(R.id.action_scan).getActionView()).findViewById(R.id.tv_device_menu_scan);
        mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_n, 24), null, null, null);
        // throttleFirst passes one click and drops any others within the next 500 ms; the
        // subscription is handed to addDisposable.
        addDisposable(RxView.clicks(mMenuScan)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // When the "addDisposable" extra equals "addDisposable", a non-empty list
                        // is posted on EventBus and the screen closes. Otherwise a non-empty list
                        // opens the scan list screen, and an empty list makes the click do
                        // nothing.
                        if ("addDisposable".equals(getIntent().getStringExtra("addDisposable")) && mSnLists.size() > 0) {
                            EventBus.getDefault().post(mSnLists);
                            finish();
                        } else if (mSnLists.size() > 0) {
                            Intent mIntent = new Intent(DeviceInCaptureActivity.this, NormalManualActivity.class);
                            mIntent.putExtra("title", "\u626b\u63cf\u5217\u8868");
                            mIntent.putExtra("tag", "inScanList");
                            mIntent.putParcelableArrayListExtra("bean", mSnLists);
                            startActivity(mIntent);
                        }
                    }
                }));
        // The subscriber above reads mSnLists only when clicked, so it sees the list loaded here.
        mSnLists = getIntent().getParcelableArrayListExtra("bean");
        if (mSnLists == null) {
            mSnLists = new ArrayList<>();
        }
        // The counter icon and text reflect whether the incoming list has entries; an empty list
        // shows no number.
        if (mSnLists.size() > 0) {
            mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_y, 24), null, null, null);
            mMenuScan.setText(String.valueOf(mSnLists.size()));
        } else {
            mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_n, 24), null, null, null);
            mMenuScan.setText(null);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 完成扫码和手动扫描后finish细节
     *
     * @param event finish事件
     */
    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event) {
        // Only an event whose finish flag is set closes the screen.
        if (event.isFinish()) {
            finish();
        }
    }

    /**
     * 删除扫码细节
     *
     * @param code 删除列表项
     */
    @Subscribe
    public void onMessageEvent(QCodeDelEntity code) {
        // For each item in the event's list, this removes the first entry in mSnLists whose SN and
        // original SN both equal the item's, compared case-sensitively. The break after remove
        // stops the for-each over the list it just changed, which keeps it from throwing
        // ConcurrentModificationException.
        if (code.getBean() != null) {
            for (QCodeEntity item : code.getBean()) {
                for (QCodeEntity ent : mSnLists) {
                    if (item.getOriginalSn().equals(ent.getOriginalSn())) {
                        if (item.getSn().equals(ent.getSn())) {
                            mSnLists.remove(ent);
                            break;
                        }
                    }
                }
            }
            // The counter is then redrawn, showing the empty icon with no text at zero entries and
            // the count otherwise.
            if (mSnLists.size() <= 0) {
                mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_n, 24), null, null, null);
                //并且隐藏text
                mMenuScan.setText(null);
            } else {
                mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_y, 24), null, null, null);
                //并且显示数字
                mMenuScan.setText(String.valueOf(mSnLists.size()));
            }
        }

    }

    /**
     * 扫码结果回调
     *
     * @param rawResult 扫码 结果
     */
    @Override
    public void handleResult(Result rawResult) {
        // Beeps and vibrates first, then hands the decoded text to handleDecode.
        mBeepManager.playBeepSoundAndVibrate();
        handleDecode(rawResult.getText());
    }

    @Override
    public void onBack() {
        super.onBack();
    }
}
