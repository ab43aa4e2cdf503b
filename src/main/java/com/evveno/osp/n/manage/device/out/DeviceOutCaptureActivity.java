/*
 * Runs a camera barcode scanner that collects a list of distinct SN codes for a device-out flow.
 * Each decoded result arrives in handleResult, is checked for length and duplicates in
 * handleDecode, and is appended to mSnLists, whose size is shown as a toolbar menu badge. The list
 * is seeded from the "bean" intent extra when the menu is built. It is then passed on as a
 * parcelable extra to the manual-entry or list screens, or posted on EventBus, and it is trimmed
 * when a QCodeDelEntity event arrives. The instance registers with EventBus in onCreate and
 * unregisters in onDestroy, so the two subscriber methods receive events only while it is alive.
 */
package com.evveno.osp.n.manage.device.out;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class DeviceOutCaptureActivity extends ToolbarActivity implements CustomZXingScannerView.ResultHandler{
    private static final String TAG = "DeviceOutCaptureActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.capture_switch_scan)
    Button mCaptureSwitchScan;
    @BindView(R.id.content_frame)
    CustomZXingScannerView mZBarScannerView;//扫描视图
    @BindView(R.id.iv_border)
    ImageView mIvBorder;
    /**
     * Menu badge showing the scan count; it stays null until onCreateOptionsMenu runs, and
     * handleDecode and the delete handler both write to it.
     */
    private TextView mMenuScan;
    /**
     * Scanned entries in scan order; onCreateOptionsMenu replaces this with the "bean" extra if
     * present, else with a fresh empty list.
     */
    private ArrayList<QCodeEntity> mSnLists = new ArrayList<>();
    private BeepManager mBeepManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the two @Subscribe methods below only receive
        // events between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        mZBarScannerView.setAspectTolerance(0.5f);
        // The border's edges are only known after layout, so the mask is set in a posted runnable,
        // giving the scanner the same rectangle the border image occupies.
        mIvBorder.post(new Runnable() {
            @Override
            public void run() {
                mZBarScannerView.setMask(mIvBorder.getLeft(), mIvBorder.getTop(), mIvBorder.getRight(), mIvBorder.getBottom());
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_capture_cl;
    }

    @Override
    protected void initToolbar() {
        // Keeps the display on while the scanner is open, so the camera preview is not cut off by
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.scan_sn_code));
        mBeepManager = new BeepManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handler and camera are set up on every resume because onPause stops the camera, so
        // scanning restarts each time the screen returns.
        mZBarScannerView.setResultHandler(this);
        mZBarScannerView.startCamera();
        mZBarScannerView.resumeCameraPreview(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mZBarScannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        mBeepManager.close();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Adds a decoded string only if it is at most 30 characters long and not already held. Only
     * the scanned side is upper-cased: scanning "ab12" stores "AB12", and a later "ab12" or "AB12"
     * matches it and shows the already-scanned dialog instead. On every path the preview is
     * resumed later, either after 1000 ms for a new code or when a dialog's OK button is pressed.
     */
    public void handleDecode(String rawResult) {
        if (checkCodeLength(rawResult)) return;//判断扫描内容是否超过30个字符
        for (QCodeEntity entity : mSnLists) {
            // An entry counts as already scanned if the code matches either its sn or its
            // originalSn.
            if (rawResult.toUpperCase().equals(entity.getSn()) || rawResult.toUpperCase().equals(entity.getOriginalSn())) {//判断sn是否已扫
                scanned();//已扫弹框提示
                return;
            }
        }
        QCodeEntity qCodeEntity = new QCodeEntity();//实体类操作
        qCodeEntity.setSn(rawResult.toUpperCase());
        // Entries created by scanning carry an empty originalSn, so in practice only their sn
        // field takes part in later duplicate checks.
        qCodeEntity.setOriginalSn("");
        mSnLists.add(qCodeEntity);
        mMenuScan.setText(String.valueOf(mSnLists.size()));
        // Switches the badge icon to the non-empty variant once at least one code is held.
        mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_y, 24), null, null, null);
        // The 1000 ms delay stops the same code, still in front of the camera, from being decoded
        // again at once, which would raise the already-scanned dialog.
        mZBarScannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mZBarScannerView.resumeCameraPreview(DeviceOutCaptureActivity.this);
            }
        }, 1000);
    }

    /**
     * Returns true and shows an OK-only prompt when the code is longer than 30 characters, so a
     * 31-character code is rejected and a 30-character one passes. In that case the preview is
     * resumed only from the dialog's right button.
     */
    private boolean checkCodeLength(String rawResult) {
        if (rawResult.length() > 30) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(com.evveno.components.widgets.MyDialog.newInstance(getString(R.string.string_prompt), getString(R.string.string_max_length, 30),
                    getString(R.string.string_ok), "dialog.style.third", new com.evveno.components.widgets.MyDialog.OnclickListener() {
                        @Override
                        public void leftClick(com.evveno.components.widgets.MyDialog myDialog) {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void rightClick(com.evveno.components.widgets.MyDialog myDialog) {
                            mZBarScannerView.resumeCameraPreview(DeviceOutCaptureActivity.this);
                            myDialog.dismiss();
                        }
                    }), "mydialog");
            // commitAllowingStateLoss lets the dialog be added even after the activity's state has
            // been saved, where a plain commit would throw.
            ft.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Shows the already-scanned prompt; scanning stays paused until its right button resumes the
     * preview.
     */
    private void scanned() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(com.evveno.components.widgets.MyDialog.newInstance("提示", "该设备已扫描", "dialog.style.third", new com.evveno.components.widgets.MyDialog.OnclickListener() {
            @Override
            public void leftClick(com.evveno.components.widgets.MyDialog myDialog) {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void rightClick(com.evveno.components.widgets.MyDialog myDialog) {
                mZBarScannerView.resumeCameraPreview(DeviceOutCaptureActivity.this);
                myDialog.dismiss();
            }
        }), "myDialog");
        ft.commitAllowingStateLoss();
    }

    @OnClick(R.id.capture_switch_scan)
    public void onClick() {
        // Disabled so that a second tap cannot start another manual-entry screen before this one
        // finishes.
        mCaptureSwitchScan.setEnabled(false);
        Intent intent = new Intent(this, ManualActivity.class);
        intent.putExtra("title", "输入SN码");
        intent.putExtra("tag", "out");
        // The "addDisposable" value is forwarded unchanged together with the current list, so the
        // manual screen continues the same collection while this activity finishes.
        intent.putExtra("addDisposable", getIntent().getStringExtra("addDisposable"));
        intent.putParcelableArrayListExtra("bean", mSnLists);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan, menu);
        // The count badge is a TextView inside the menu item's custom action layout, so clicks are
        // observed on that view directly rather than through onOptionsItemSelected.
        mMenuScan = (TextView) ((LinearLayout) menu.findItem(R.id.action_scan).getActionView()).findViewById(R.id.tv_device_menu_scan);
        mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_n, 24), null, null, null);
        // throttleFirst passes the first click and drops further clicks for 500 ms, so a double
        // tap cannot post the list twice or open two list screens.
        RxView.clicks(mMenuScan).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // When the "addDisposable" extra equals that same string and codes are held, the
                // list goes back over EventBus and the scanner closes. Otherwise a non-empty list
                // opens the review screen, and an empty list does nothing.
                if ("addDisposable".equals(getIntent().getStringExtra("addDisposable")) && mSnLists.size() > 0) {
                    EventBus.getDefault().post(mSnLists);
                    finish();
                } else {
                    if (mSnLists.size() > 0) {
                        Intent intent = new Intent(DeviceOutCaptureActivity.this, NormalManualActivity.class);
                        intent.putExtra("title", "扫描列表");
                        intent.putExtra("tag", "outScanList");
                        intent.putParcelableArrayListExtra("bean", mSnLists);
                        startActivity(intent);
                    }
                }
            }
        });

        // The incoming "bean" list replaces the field here, so scanning resumes from any list
        // handed over by the previous screen.
        mSnLists = getIntent().getParcelableArrayListExtra("bean");
        if (mSnLists == null)
            mSnLists = new ArrayList<>();
        // The badge shows the count only when the list is non-empty; an empty list shows the empty
        // icon and no text.
        if (mSnLists.size() > 0) {
            mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_y, 24), null, null, null);
            mMenuScan.setText(String.valueOf(mSnLists.size()));
        } else {
            mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_n, 24), null, null, null);
            mMenuScan.setText(null);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event) {
        // Closes only when the event's flag is set; events with a false flag are ignored.
        if (event.isFinish()) {
            finish();
        }
    }

    @Subscribe
    public void onMessageEvent(QCodeDelEntity entity) {
        // For each deleted entry, removes the first held entry with an equal sn. The inner loop
        // breaks right after remove, because continuing a for-each over a list that was just
        // modified would throw ConcurrentModificationException. A null bean leaves both the list
        // and the badge untouched.
        if (entity.getBean() != null) {
            for (QCodeEntity qCodeEntity : entity.getBean()) {
                for (QCodeEntity p : mSnLists) {
                    if (qCodeEntity.getSn().equals(p.getSn())) {
                        mSnLists.remove(p);
                        break;
                    }
                }
            }
            if (mSnLists.size() <= 0) {
                mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_n, 24), null, null, null);
                mMenuScan.setText(null);
            } else {
                mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_y, 24), null, null, null);
                mMenuScan.setText(String.valueOf(mSnLists.size()));
            }
        }
    }

    @Override
    public void onBack() {
        super.onBack();
    }

    @Override
    public void handleResult(Result result) {
        // Beeps and vibrates for every decoded result, including ones later rejected as too long
        // or already scanned.
        mBeepManager.playBeepSoundAndVibrate();
        handleDecode(result.getText());
    }

}
