/*
 * Scans SN barcodes with the camera and collects them into a list of QCodeEntity for device
 * binding. Each decode goes to handleResult, which beeps and passes the text to handleDecode.
 * There, text over 30 characters or already in the list gets a dialog, and any other text is added
 * at the front with the toolbar count updated. The list starts from the caller's "bean" extra,
 * which onCreateOptionsMenu loads, and EventBus handlers may remove deleted SNs or close the
 * screen. Tapping the menu item posts the list or opens NormalManualActivity; the switch button
 * hands the list to the manual entry screen and finishes.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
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

/**
 * 设备绑定（自动扫码）
 */
public final class DeviceBindingCaptureActivity extends ToolbarActivity implements CustomZXingScannerView.ResultHandler {
    private static final String TAG = "DeviceBindingCaptureActivity";
    /**
     * Count view inside the toolbar action item, assigned in onCreateOptionsMenu; handleDecode and
     * the delete handler write to it, so they rely on the menu having been created.
     */
    private TextView mMenuScan;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.capture_switch_scan)
    Button mCaptureSwitchScan;
    private BeepManager mBeepManager;
    @BindView(R.id.content_frame)
    CustomZXingScannerView mZBarScannerView;
    @BindView(R.id.iv_border)
    ImageView mIvBorder;
    @BindView(R.id.tv_received_project_tip)
    TextView mTvReceivedProjectTip;

    // 存放所有的SN码全部的list
    private ArrayList<QCodeEntity> mSnLists = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the EquipmentFinishEvent and
        // QCodeDelEntity handlers receive events for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // The received-project hint shows only when the caller passed projectType "RECEIVE"; any
        // other value, or no extra, hides it.
        mTvReceivedProjectTip.setVisibility(
                "RECEIVE".equals(getIntent().getStringExtra("projectType"))
                        ? View.VISIBLE
                        : View.GONE);
        mZBarScannerView.setAspectTolerance(0.5f);
        // Posted so it runs after layout, when mIvBorder's left, top, right and bottom are set;
        // the scan mask then lines up with the border image.
        mIvBorder.post(new Runnable() {
            @Override
            public void run() {
                mZBarScannerView.setMask(
                    mIvBorder.getLeft(),
                    mIvBorder.getTop(),
                    mIvBorder.getRight(),
                    mIvBorder.getBottom()
                );
            }
        });
    }

    @Override
    protected void initToolbar() {
        // 添加保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("扫描SN码");
        // Created here and released in onDestroy; handleResult uses it on every decode.
        mBeepManager = new BeepManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is attached again on every resume because onPause stops the camera; the
        // preview is then resumed so decoding runs again.
        mZBarScannerView.setResultHandler(this);
        mZBarScannerView.startCamera();
        mZBarScannerView.resumeCameraPreview(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the activity is not in the foreground; onResume starts it
        // again.
        mZBarScannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        // Releases the beep player created in initToolbar before removing the EventBus
        // registration made in onCreate.
        mBeepManager.close();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent equipmentFinishEvent) {
        // Events whose isFinish() is false are ignored.
        if (equipmentFinishEvent.isFinish()) {
            finish();
        }
    }

    /**
     * Decides what to do with one decoded text. Every path ends by resuming the camera preview,
     * either from the dialog's right button or after 1000 ms when the SN is added, so scanning
     * continues after each result.
     */
    public void handleDecode(String rawResult) {
        // Text over 30 characters is refused: a 31-character code shows the limit dialog, while a
        // 30-character one goes on to the duplicate check.
        if (rawResult.length() > 30) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(MyDialog.newInstance(
                    getString(R.string.string_prompt),
                    getString(R.string.string_max_length, 30),
                    getString(R.string.string_ok),
                    "dialog.style.third",
                    new MyDialog.OnclickListener() {
                        @Override
                        public void leftClick(MyDialog dialog) {

                        }

                        @Override
                        public void rightClick(MyDialog dialog) {
                            mZBarScannerView.resumeCameraPreview(DeviceBindingCaptureActivity.this);
                            dialog.dismiss();
                        }

                        @Override
                        public void dismiss() {}
                    }),
                    "mydialog");
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved, where commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
            return;
        }
        // 遍历获取到的List，查看是否存在相同的SN码
        for (QCodeEntity snLists : mSnLists) {
            // Only the scanned side is uppercased: scanning "ab12" matches an entry whose sn or
            // originalSn is "AB12".
            if (rawResult.toUpperCase().equals(snLists.getSn()) || rawResult.toUpperCase().equals(snLists.getOriginalSn())) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(MyDialog.newInstance(
                        "提示",
                        "该设备已扫描",
                        "dialog.style.third",
                        new MyDialog.OnclickListener() {
                            @Override
                            public void leftClick(MyDialog dialog) {

                            }

                            @Override
                            public void rightClick(MyDialog dialog) {
                                mZBarScannerView.resumeCameraPreview(DeviceBindingCaptureActivity.this);
                                dialog.dismiss();
                            }

                            @Override
                            public void dismiss() {
                            }
                        }),
                        "myDialog");
                fragmentTransaction.commitAllowingStateLoss();
                return;
            }
        }
        // A new SN is stored uppercased with an empty originalSn at index 0, so the newest scan is
        // first; the menu count and the filled icon are then updated.
        QCodeEntity qCodeEntity = new QCodeEntity();
        qCodeEntity.setSn(rawResult.toUpperCase());
        qCodeEntity.setOriginalSn("");
        mSnLists.add(0, qCodeEntity);
        mMenuScan.setText(String.valueOf(mSnLists.size()));
        mMenuScan.setCompoundDrawables(
                CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_y, 24),
                null,
                null,
                null);
        // Resumes the preview after a 1000 ms pause, leaving one second between accepted scans.
        mZBarScannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mZBarScannerView.resumeCameraPreview(DeviceBindingCaptureActivity.this);
            }
        }, 1000);
    }

    @OnClick({R.id.capture_switch_scan})
    public void onClick() {
        // Disabled so a second tap cannot start the manual screen twice before this activity
        // finishes.
        mCaptureSwitchScan.setEnabled(false);
        // Passes the caller's projectType, classroomId and addDisposable extras plus the current
        // list, so the manual screen continues with the same SNs.
        ManualActivity.startBindActivity(
                getIntent().getStringExtra("projectType"),
                getIntent().getStringExtra("classroomId"),
                getIntent().getStringExtra("addDisposable"),
                mSnLists,
                this
        );
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan, menu);

        // The menu item uses a custom action view; the TextView inside it becomes mMenuScan.
        mMenuScan = (TextView) ((LinearLayout) (menu.findItem(R.id.action_scan).getActionView())).findViewById(R.id.tv_device_menu_scan);
        mMenuScan.setCompoundDrawables(
                CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_n, 24),
                null,
                null,
                null);
        // throttleFirst lets through the first tap in each 500 ms window: taps at 0, 200 and 600
        // ms act at 0 and 600 only. The subscription is handed to the base class's addDisposable.
        addDisposable(
                RxView.clicks(mMenuScan).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // An empty list makes the tap do nothing.
                if (mSnLists.size() > 0) {
                    // When the addDisposable extra equals "addDisposable", the list is posted on
                    // EventBus and this screen closes; otherwise the list is opened in
                    // NormalManualActivity.
                    if ("addDisposable".equals(getIntent().getStringExtra("addDisposable")) && mSnLists.size() > 0) {
                        EventBus.getDefault().post(mSnLists);
                        finish();
                    } else {
                        if (mSnLists.size() > 0) {
                            Intent intent = new Intent(DeviceBindingCaptureActivity.this, NormalManualActivity.class);
                            intent.putExtra("title", "设备绑定");
                            // The tag is "bindProjectReceivedScanList" for a RECEIVE project and
                            // "bindScanList" for any other.
                            intent.putExtra("tag", "RECEIVE".equals(getIntent().getStringExtra("projectType"))
                                            ? "bindProjectReceivedScanList"
                                            : "bindScanList");
                            intent.putExtra("classroomId", getIntent().getStringExtra("classroomId"));
                            intent.putParcelableArrayListExtra("bean", mSnLists);
                            startActivity(intent);
                        }
                    }
                }
            }
        }));
        // Replaces the field with the caller's list; a missing extra gives null, which becomes an
        // empty list, so the field is never null afterwards.
        mSnLists = getIntent().getParcelableArrayListExtra("bean");
        if (mSnLists == null) {
            mSnLists = new ArrayList<>();
        }
        // Filled icon and count when the list has items, the empty icon and no text otherwise.
        if (mSnLists.size() > 0) {
            mMenuScan.setCompoundDrawables(
                    CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_y, 24),
                    null,
                    null,
                    null);
            mMenuScan.setText(String.valueOf(mSnLists.size()));
        } else {
            mMenuScan.setCompoundDrawables(
                    CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_n, 24),
                    null,
                    null,
                    null);
            mMenuScan.setText(null);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 从已扫描列表中移除被删除的SN码，并刷新菜单计数
     * @param event 删除事件
     */
    @Subscribe
    public void onMessageEvent(QCodeDelEntity event) {
        // A null bean leaves the list and the menu unchanged.
        if (event.getBean() != null) {
            // 遍历EventBus返回的List
            for (QCodeEntity qCodeEntity : event.getBean()) {
                // 遍历已扫描列表
                for (QCodeEntity lists : mSnLists) {
                    // Matches by getSn only. The break leaves the inner loop right after remove,
                    // so the list is not iterated after it changes, and at most one entry goes per
                    // deleted SN.
                    if (qCodeEntity.getSn().equals(lists.getSn())) {
                        mSnLists.remove(lists);
                        break;
                    }
                }
            }
            // 根据列表大小更新菜单图标和数量
            if (mSnLists.size() <= 0) {
                mMenuScan.setCompoundDrawables(
                        CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_n, 24),
                        null,
                        null,
                        null);
                mMenuScan.setText(null);
            } else {
                mMenuScan.setCompoundDrawables(
                        CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_menu_scan_y, 24),
                        null,
                        null,
                        null);
                mMenuScan.setText(String.valueOf(mSnLists.size()));
            }
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // Beeps and vibrates for every decode, including ones handleDecode then refuses.
        mBeepManager.playBeepSoundAndVibrate();
        handleDecode(rawResult.getText());
    }

    @Override
    public void onBack() {
        super.onBack();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_capture_cl;
    }
}
