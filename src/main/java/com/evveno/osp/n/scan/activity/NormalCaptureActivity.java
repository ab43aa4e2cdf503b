/*
 * Runs a camera barcode scanner and sends each decoded text to the server for a device lookup,
 * then acts on the reply code. Depending on the code it opens a classroom device screen, a
 * CommonActivity fragment chosen by a Bundle, a prompt dialog, or a failure toast. The camera
 * starts in onResume and stops in onPause and onBack. Failure paths and dialog confirmations call
 * resumeCameraPreview so scanning can continue. The latest request observer is cancelled in
 * onDestroy, and the beep manager created in initToolbar is closed there too.
 */
package com.evveno.osp.n.scan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.BeepManager;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.scan.classroom.ClassroomDeviceActivity;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.zxing.Result;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.zxing.CustomZXingScannerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 手持扫描界面
 */

public final class NormalCaptureActivity extends ToolbarActivity implements CustomZXingScannerView.ResultHandler {

    private static final String TAG = NormalCaptureActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.capture_switch_scan)
    Button mCaptureSwitchScan;
    @BindView(R.id.content_frame)
    CustomZXingScannerView mZBarScannerView;
    @BindView(R.id.iv_border)
    ImageView mIvBorder;

    /**
     * Holds only the most recent lookup observer, so onDestroy cancels that one.
     */
    private BaseObserver<DeviceDetailEntity> mObserver;
    /**
     * Created in initToolbar and used by handleResult. onDestroy closes it without a null check,
     * so initToolbar must have run first.
     */
    private BeepManager mBeepManager;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The record menu appears only when the stored "userType" is "ORG". Any other value falls
        // through to the default menu.
        if ("ORG".equals(mPreferenceUtils.getStringParam("userType"))) {
            getMenuInflater().inflate(R.menu.menu_mine_record, menu);
            // throttleFirst passes the first click and ignores further clicks for 500 ms, so a
            // quick double tap opens the record screen only once.
            RxMenuItem.clicks(menu.findItem(R.id.action_mine_record))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Intent intent = new Intent(NormalCaptureActivity.this, CommonActivity.class);
                            intent.putExtra("tag", "MyRecordFragment");
                            intent.putExtra("title", "我的记录");
                            startActivity(intent);
                        }
                    });
            // Returning true makes the inflated menu show.
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // On devices whose manufacturer or brand is "HUAWEI", the scanner's aspect ratio tolerance
        // is relaxed to 0.5.
        if ("HUAWEI".equals(Build.MANUFACTURER) || "HUAWEI".equals(Build.BRAND)) {
            mZBarScannerView.setAspectTolerance(0.5f);
        }
        // Posting defers the read until after layout. Before layout, the border's left, top, right
        // and bottom are not yet set, and the mask would get wrong coordinates.
        mIvBorder.post(new Runnable() {
            @Override
            public void run() {
                mZBarScannerView.setMask(mIvBorder.getLeft(), mIvBorder.getTop(),
                        mIvBorder.getRight(), mIvBorder.getBottom());
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_capture_cl;
    }

    /**
     * toolbar初始化
     */
    @Override
    protected void initToolbar() {
        // Keeps the screen on while this activity is shown, so the display does not turn off
        // during scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_scan));
        mBeepManager = new BeepManager(this);
    }

    /**
     * 手动输入跳转
     */
    @OnClick(R.id.capture_switch_scan)
    public void onClick() {
        // The button is disabled before the switch so a second tap cannot start a second
        // ManualActivity. This activity then finishes, which means back from manual entry does not
        // return here.
        mCaptureSwitchScan.setEnabled(false);
        Intent intent = new Intent(this, ManualActivity.class);
        intent.putExtra("title", getString(R.string.tool_bar_title_manual));
        intent.putExtra("tag", "normal");
        startActivityWithCoordinate(intent);
        finish();
    }

    /**
     * 获取相机扫描结果
     *
     * @param result 扫描得到的文本
     */
    public void handleDecode(String result) {
        //判断字符串长度是否超过200个字符
        if (result.length() > 200) {
            // Text longer than 200 characters is rejected with a dialog and sent nowhere. The
            // preview resumes only when the dialog's right button is pressed; a 200-character text
            // still goes through.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            MyDialog myDialog = MyDialog.newInstance(getString(R.string.string_prompt), getString(R.string.string_max_length, 200),
                    getString(R.string.string_ok), "dialog.style.third", new MyDialog.OnclickListener() {
                        @Override
                        public void leftClick(MyDialog mydialog) {

                        }

                        @Override
                        public void rightClick(MyDialog mydialog) {
                            mZBarScannerView.resumeCameraPreview(NormalCaptureActivity.this);
                            mydialog.dismiss();
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            transaction.add(myDialog, "mydialog");
            transaction.commitAllowingStateLoss();
        } else {
            // formatStr is final so the observer can reuse it for the "1602" record bundle.
            final String formatStr = getFormatResult(result);
            Map<String, String> params = new HashMap<>();
            // The request carries the stored "uuid" and the formatted code as "param".
            params.put("uuid", mPreferenceUtils.getStringParam("uuid"));
            params.put("param", formatStr);
            mObserver = new BaseObserver<DeviceDetailEntity>() {
                @Override
                public void onNext(DeviceDetailEntity deviceDetailEntity) {
                    switch (deviceDetailEntity.getCode()) {
                        case "0000":
                            // Only a "CLSCODE" sweep type is handled on "0000". Any other type
                            // shows a failure toast and resumes the preview.
                            if ("CLSCODE".equals(deviceDetailEntity.getSweepType())) {
                                Intent intent = new Intent(getApplicationContext(), ClassroomDeviceActivity.class);
                                startActivityWithCoordinate(intent);
                                // The entity is posted sticky, so ClassroomDeviceActivity can
                                // still receive it if it subscribes after this post.
                                EventBus.getDefault().postSticky(deviceDetailEntity);
                            } else {
                                ToastUtil.show(getApplicationContext(), "操作失败");
                                mZBarScannerView.resumeCameraPreview(NormalCaptureActivity.this);
                            }
                            break;
                        // "1602" sends an "ORG" user to record the device under the scanned code.
                        // Other users get a prompt dialog that resumes scanning when confirmed.
                        case "1602":
                            if ("ORG".equals(mPreferenceUtils.getStringParam("userType"))) {
                                startToActivity(getRecordEquipmentBundle(formatStr));
                            } else {
                                showPubNewEquipmentDialog();
                            }
                            break;
                        // "1603" and "1608" both open the device detail fragment, "1604" opens
                        // maintenance with isMine true, and "1605" and "1607" open it with isMine
                        // false. These navigation cases do not resume the preview.
                        case "1603":
                            startToActivity(getDeviceDetailBundle(deviceDetailEntity.getDetail()));
                            break;
                        case "1604":
                            startToActivity(getMineEquipmentMaintenanceBundle(deviceDetailEntity.getDetail()));
                            break;
                        case "1605":
                            startToActivity(getNotMineEquipmentMaintenanceBundle(deviceDetailEntity.getDetail()));
                            break;
                        case "1607":
                            startToActivity(getNotMineEquipmentMaintenanceBundle(deviceDetailEntity.getDetail()));
                            break;
                        case "1608":
                            startToActivity(getDeviceDetailBundle(deviceDetailEntity.getDetail()));
                            break;
                        // Any unlisted code shows a failure toast and resumes the preview.
                        default:
                            ToastUtil.show(NormalCaptureActivity.this, "操作失败");
                            mZBarScannerView.resumeCameraPreview(NormalCaptureActivity.this);
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On a request error, the base handling runs, the message from ErrorHelper is
                    // shown as a toast, and scanning resumes.
                    super.onError(e);
                    ToastUtil.show(NormalCaptureActivity.this, ErrorHelper.getMessage(e));
                    mZBarScannerView.resumeCameraPreview(NormalCaptureActivity.this);
                }
            };
            // Each scan starts a new request and replaces mObserver with the new observer.
            RxRequest.request(HttpUtil.getInstance().getDeviceDetailSN(params), mObserver);
        }

    }

    /**
     * 获取格式化结果
     *
     * @param result 返回结果
     * @return 格式化后的结果
     */
    private String getFormatResult(String result) {
        // If the text contains "code=", the part after the first "code=" is returned, up to any
        // second "code=". For example, "id=1&code=AB12" splits into ["id=1&", "AB12"] and returns
        // "AB12". Text without "code=", or ending in "code=" (split then yields one element), is
        // returned whole. Empty or null text gives "".
        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            String[] tmp_str = result.split("code=");
            if (tmp_str.length > 1) {
                return tmp_str[1];
            } else {
                return result;
            }
        }
    }

    /**
     * 显示提示框
     */
    private void showPubNewEquipmentDialog() {
        // Added with commitAllowingStateLoss, like the length dialog, so the commit does not throw
        // if state has already been saved when the reply arrives.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MyDialog myDialog = MyDialog.newInstance(getString(R.string.string_prompt), getString(R.string.empty_equipment_info),
                getString(R.string.string_ok), "dialog.style.third", new MyDialog.OnclickListener() {
                    @Override
                    public void leftClick(MyDialog mydialog) {
                    }

                    @Override
                    public void rightClick(MyDialog mydialog) {
                        mZBarScannerView.resumeCameraPreview(NormalCaptureActivity.this);
                        mydialog.dismiss();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
        transaction.add(myDialog, "PubNewEquipmentDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 启动设备记录Bundle
     *
     * @param sn 返回的sn值
     */
    private Bundle getRecordEquipmentBundle(String sn) {
        // The sn here is the formatted scan text, not a value from the server reply.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "RecordNewEquipmentFragment");
        bundle.putString("title", "记录新设备");
        bundle.putString("sn", sn);
        return bundle;
    }

    /**
     * 非本人管理相关维护信息的Bundle
     *
     * @param detailBean 返回的设备详情实体类
     */
    private Bundle getNotMineEquipmentMaintenanceBundle(DeviceDetailEntity.DetailBean detailBean) {
        // Used for both "1605" and "1607". It differs from the mine variant only in title and
        // isMine false. The sn comes from the detail's original SN.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "EquipmentMaintenanceFragment");
        bundle.putString("title", "未入库设备详情");
        bundle.putString("sn", detailBean.getOriginalSn());
        bundle.putParcelable("data", detailBean);
        bundle.putBoolean("isMine", false);
        return bundle;
    }

    /**
     * 启动本人管理相关维护信息的Bundle
     *
     * @param detailBean 返回的设备详情实体类
     */
    private Bundle getMineEquipmentMaintenanceBundle(DeviceDetailEntity.DetailBean detailBean) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "EquipmentMaintenanceFragment");
        bundle.putString("title", "维护未入库设备");
        bundle.putParcelable("data", detailBean);
        bundle.putString("sn", detailBean.getOriginalSn());
        bundle.putBoolean("isMine", true);
        return bundle;
    }

    /**
     * 启动设备详情的Bundle
     *
     * @param detailBean 返回的详情实体类
     */
    private Bundle getDeviceDetailBundle(DeviceDetailEntity.DetailBean detailBean) {
        // No "sn" is put here; "isSn" true and the parcelled detail are all the fragment receives
        // besides tag and title.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "DeviceDetailNotInStoreFragment");
        bundle.putString("title", getString(R.string.tool_bar_title_device_detail));
        bundle.putBoolean("isSn", true);
        bundle.putParcelable("data", detailBean);
        return bundle;
    }

    /**
     * 启动相关Activity
     *
     * @param bundle 传给CommonActivity的参数
     */
    private void startToActivity(Bundle bundle) {
        // Every bundle's "tag" and "title" become intent extras, and CommonActivity uses them to
        // choose the fragment to show.
        Intent intent = new Intent(this, CommonActivity.class);
        intent.putExtras(bundle);
        startActivityWithCoordinate(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume before the camera starts. resumeCameraPreview
        // makes sure results are delivered again after returning from another screen.
        mZBarScannerView.setResultHandler(this);
        mZBarScannerView.startCamera();
        mZBarScannerView.resumeCameraPreview(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the camera on pause releases it while the activity is not in the foreground.
        mZBarScannerView.stopCamera();
    }

    /**
     * 扫描相机结果
     *
     * @param rawResult 返回结果
     */
    @Override
    public void handleResult(Result rawResult) {
        // Beeps and vibrates before processing, including for text that is then rejected as too
        // long.
        mBeepManager.playBeepSoundAndVibrate();
        //对返回结果进行处理
        handleDecode(rawResult.getText());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a lookup reply from starting activities or touching the scanner after
        // destruction.
        if (mObserver != null) {
            mObserver.cancel();
        }
        mBeepManager.close();
        super.onDestroy();
    }

    @Override
    public void onBack() {
        // The camera is stopped before the base back handling runs.
        mZBarScannerView.stopCamera();
        super.onBack();
    }
}
