/*
 * Lets the user type a serial number, looks it up on the server, and routes by the returned code
 * to another screen, a dialog or a toast. onClickBtn checks the input is non-empty and at most 30
 * characters, then disables the confirm button and sends uuid plus the text through RxRequest. The
 * observer's onNext switches on the code. The switch control and a back OnBackEvent both end in
 * switchScanActivity, which opens NormalCaptureActivity and finishes the host. The fragment is
 * registered with EventBus from onCreate to onDestroy, and shows its options menu only for
 * userType "ORG".
 */
package com.evveno.osp.n.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.device.entities.OnBackEvent;
import com.evveno.osp.n.scan.classroom.ClassroomDeviceActivity;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 输入录入，输入sn码录入
 */

public class NormalManualFragment extends BaseFragment {

    @BindView(R.id.tv_switch_auto)
    TextView mTvSwitchAuto;

    @BindView(R.id.btn_manual_confirm)
    Button mBtnManualConfirm;

    @BindView(R.id.et_sn)
    EditText mEtSn;

    /**
     * Kept so that onDestroyView can cancel the pending lookup before the views its callbacks
     * touch are released.
     */
    private BaseObserver<DeviceDetailEntity> mObserver;

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_mine_record, menu);
        MenuItem item = menu.findItem(R.id.action_mine_record);
        // throttleFirst lets only the first tap in each 500 ms window through. A double tap
        // therefore opens a single record screen.
        RxMenuItem.clicks(item).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(getContext(), CommonActivity.class);
                        intent.putExtra("tag", "MyRecordFragment");
                        intent.putExtra("title", "我的记录");
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constant is on the left, so a missing userType preference yields false instead of
        // throwing.
        setHasOptionsMenu("ORG".equals(mPreferenceUtils.getStringParam("userType")));
        // Paired with unregister in onDestroy; between the two calls, OnBackEvent posts reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_capture_scan;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both controls can be left disabled by switchScanActivity or a successful lookup, so
        // returning to the screen re-enables them.
        mTvSwitchAuto.setEnabled(true);
        mBtnManualConfirm.setEnabled(true);
    }

    @Subscribe
    public void onMessageEvent(OnBackEvent e) {
        // A back event with isBack true behaves exactly like tapping the switch-to-scan control.
        if (e.isBack()) {
            switchScanActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_switch_auto)
    public void onClick() {
        switchScanActivity();
    }

    private void switchScanActivity() {
        // Disabled first so a second tap cannot launch the capture screen twice before this
        // activity finishes.
        mTvSwitchAuto.setEnabled(false);
        ((ToolbarActivity) getActivity()).startActivityWithCoordinateVal(
                new Intent(getContext(), NormalCaptureActivity.class),
                ScreenUtils.getScreenWidth(getContext()) / 2, ScreenUtils.getScreenHeight(getContext()) / 2);
        // Finishing the host means back from the capture screen does not return to this
        // manual-entry screen.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Null until the first valid submission, because mObserver is only created in onClickBtn.
        if (mObserver != null) {
            mObserver.cancel();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btn_manual_confirm)
    public void onClickBtn() {
        // A 30-character serial passes; a 31-character one shows the max-length dialog instead of
        // a request.
        final int snLength = 30;
        if (TextUtils.isEmpty(mEtSn.getText())) {
            ToastUtil.show(getContext(), getString(R.string.scan_please_input));
        } else if (mEtSn.getText().length() > snLength) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // The message is formatted with snLength. Only the right (OK) button acts, and it just
            // dismisses.
            MyDialog myDialog = MyDialog.newInstance(getString(R.string.string_prompt), getString(R.string.string_max_length, snLength),
                    getString(R.string.string_ok), "dialog.style.third", new MyDialog.OnclickListener() {
                        @Override
                        public void leftClick(MyDialog dialog) {

                        }

                        @Override
                        public void rightClick(MyDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            ft.add(myDialog, "mydialog");
            // Allowing state loss lets the dialog be added even after the activity saved its
            // state, at the risk of it not being restored.
            ft.commitAllowingStateLoss();
        } else {
            // Stays disabled until onResume, a failed lookup or the OK in the unregistered-device
            // dialog, which blocks duplicate submissions.
            mBtnManualConfirm.setEnabled(false);
            Map<String, String> paramsMap = new HashMap<>();
            // The text is sent untrimmed, so spaces count toward the 30-character limit and reach
            // the server.
            paramsMap.put("uuid", mPreferenceUtils.getStringParam("uuid"));
            paramsMap.put("param", mEtSn.getText().toString());
            mObserver = new BaseObserver<DeviceDetailEntity>() {
                @Override
                public void onNext(DeviceDetailEntity entity) {
                    // Each code below either leaves the screen or restores the button. Codes that
                    // navigate away keep it disabled until onResume.
                    switch (entity.getCode()) {
                        case "0000":
                            // Code 0000 only succeeds for sweep type CLSCODE. The entity is posted
                            // sticky so the newly started ClassroomDeviceActivity can receive it
                            // even though it subscribes after the post.
                            if ("CLSCODE".equals(entity.getSweepType())) {
                                ((ToolbarActivity) getActivity()).startActivityWithCoordinate(new Intent(getContext(), ClassroomDeviceActivity.class));
                                EventBus.getDefault().postSticky(entity);
                            } else {
                                mBtnManualConfirm.setEnabled(true);
                                ToastUtil.show(getContext(), "操作失败");
                            }
                            break;
                        case "1602"://未入库
                            // For code 1602, ORG users go to record the typed serial as new
                            // equipment, and everyone else gets a dialog whose OK re-enables
                            // confirm.
                            if ("ORG".equals(mPreferenceUtils.getStringParam("userType"))) {
                                startToActivity(getRecordEquipmentBundle(mEtSn.getText().toString()));
                            } else {
                                showPubNewEquipmentDialog();
                            }
                            break;
                        // Codes 1603 and 1608 share the detail screen, and 1605 and 1607 share the
                        // not-mine maintenance screen. 1604 is the only mine maintenance route.
                        case "1603":
                            startToActivity(getDeviceDetailBundle(entity.getDetail()));
                            break;
                        case "1604":
                            startToActivity(getMineEquipmentMaintenanceBundle(entity.getDetail()));
                            break;
                        case "1605":
                            startToActivity(getNotMineEquipmentMaintenanceBundle(entity.getDetail()));
                            break;
                        case "1607":
                            startToActivity(getNotMineEquipmentMaintenanceBundle(entity.getDetail()));
                            break;
                        case "1608":
                            startToActivity(getDeviceDetailBundle(entity.getDetail()));
                            break;
                        // Any unlisted code, including null-free unknown strings, is treated as a
                        // failure and lets the user retry.
                        default:
                            mBtnManualConfirm.setEnabled(true);
                            ToastUtil.show(getContext(), "操作失败");
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Re-enabled after the base handling so a network or server error lets the
                    // user submit again.
                    mBtnManualConfirm.setEnabled(true);
                    ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
                }
            };
            RxRequest.request(HttpUtil.getInstance().getDeviceDetailSN(paramsMap), mObserver);
        }
    }

    /**
     * Shown for unregistered serials to non-ORG users. Tapping OK re-enables confirm before
     * dismissing, which unblocks a new submission.
     */
    private void showPubNewEquipmentDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        MyDialog myDialog = MyDialog.newInstance(getString(R.string.string_prompt), getString(R.string.empty_equipment_info),
                getString(R.string.string_ok), "dialog.style.third", new MyDialog.OnclickListener() {
                    @Override
                    public void leftClick(MyDialog dialog) {

                    }

                    @Override
                    public void rightClick(MyDialog dialog) {
                        mBtnManualConfirm.setEnabled(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
        ft.add(myDialog, "PubNewEquipmentDialog");
        // Uses its own tag, distinct from the max-length dialog's "mydialog".
        ft.commitAllowingStateLoss();
    }


    /**
     * 录入新设备
     */
    private Bundle getRecordEquipmentBundle(String sn) {
        // Carries only the typed serial, because no detail entity exists for an unregistered
        // device.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "RecordNewEquipmentFragment");
        bundle.putString("title", "记录新设备");
        bundle.putString("sn", sn);
        return bundle;
    }

    /**
     * 非本学校的未入库设备维修
     */
    private Bundle getNotMineEquipmentMaintenanceBundle(DeviceDetailEntity.DetailBean detail) {
        // Same keys as the mine variant except the title and isMine false, so one fragment serves
        // both cases.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "EquipmentMaintenanceFragment");
        bundle.putString("title", "未入库设备详情");
        // The serial comes from the server detail's original sn, not from the typed text.
        bundle.putString("sn", detail.getOriginalSn());
        bundle.putParcelable("data", detail);
        bundle.putBoolean("isMine", false);
        return bundle;
    }

    /**
     * 本学校的未入库设备维修
     */
    private Bundle getMineEquipmentMaintenanceBundle(DeviceDetailEntity.DetailBean detail) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "EquipmentMaintenanceFragment");
        bundle.putString("title", "维护未入库设备");
        bundle.putString("sn", detail.getOriginalSn());
        bundle.putParcelable("data", detail);
        bundle.putBoolean("isMine", true);
        return bundle;
    }

    /**
     * 未入库设备详情
     */
    private Bundle getDeviceDetailBundle(DeviceDetailEntity.DetailBean detail) {
        Bundle bundle = new Bundle();
        // Unlike the maintenance bundles, this carries no sn key, only isSn true and the detail
        // parcel.
        bundle.putString("tag", "DeviceDetailNotInStoreFragment");
        bundle.putString("title", getString(R.string.tool_bar_title_device_detail));
        bundle.putBoolean("isSn", true);
        bundle.putParcelable("data", detail);
        return bundle;
    }

    private void startToActivity(Bundle bundle) {
        // putExtras copies every bundle key into the intent, so tag, title and data reach
        // CommonActivity as top-level extras.
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtras(bundle);
        ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
    }
}
