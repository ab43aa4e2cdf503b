/*
 * Lets the user type SN codes by hand into the same QCodeEntity list the camera screen uses. The
 * confirm button refuses empty input, text over 30 characters and duplicates. Otherwise it adds
 * the uppercased SN at the front and updates the count on the toolbar menu item. The list comes in
 * the fragment arguments as "bean", which onCreateOptionsMenu loads. EventBus handlers remove
 * deleted SNs, switch to the camera screen or close the activity. Tapping the menu item posts the
 * list or opens NormalManualActivity, as the camera screen does.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.manage.device.entities.OnBackEvent;
import com.evveno.osp.n.manage.device.entities.QCodeDelEntity;
import com.evveno.osp.n.manage.device.entities.QCodeEntity;
import com.evveno.osp.n.scan.activity.NormalManualActivity;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手动扫描界面
 */
public class ManualDeviceBindingFragment extends BaseFragment {

    @BindView(R.id.tv_switch_auto)
    TextView mTvSwitchAuto;
    @BindView(R.id.btn_manual_confirm)
    Button mBtnManualConfirm;
    @BindView(R.id.et_sn)
    EditText mEtSn;
    @BindView(R.id.tv_received_project_tip)
    TextView mTvReceivedProjectTip;

    /**
     * Assigned in onCreateOptionsMenu; onClickBtn and the delete handler write to it, so they rely
     * on the menu having been created.
     */
    private TextView mMenuScan;

    // 存放所有的SN码全部的list
    private ArrayList<QCodeEntity> mSnLists = new ArrayList<>();

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_scan, menu);

        mMenuScan = (TextView) ((LinearLayout) (menu.findItem(R.id.action_scan).getActionView())).findViewById(R.id.tv_device_menu_scan);
        mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_n, 24), null, null, null);
        addDisposable(RxView.clicks(mMenuScan).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Hides the soft keyboard first, but only while the view and context still exist.
                if (getView() != null && getContext() != null)
                KeyboardUtils.closeKeyboard(getView(), getContext());
                // Missing arguments count as not "addDisposable", so the list goes to
                // NormalManualActivity instead; an empty list does nothing in either branch.
                if (getArguments() != null && "addDisposable".equals(getArguments().getString("addDisposable", "")) && mSnLists.size() > 0) {
                    EventBus.getDefault().post(mSnLists);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (mSnLists.size() > 0) {
                    Intent intent = new Intent(getContext(), NormalManualActivity.class);
                    intent.putExtra("title", "设备绑定");
                    // classroomId is null when there are no arguments.
                    intent.putExtra("classroomId", getArguments() != null ? getArguments().getString("classroomId") : null);
                    intent.putExtra("tag", getArguments() != null && "RECEIVE".equals(getArguments().getString("projectType")) ? "bindProjectReceivedScanList" : "bindScanList");
                    intent.putParcelableArrayListExtra("bean", mSnLists);
                    startActivity(intent);
                }
            }
        }));
        // The arguments' "bean" list replaces the field; with no arguments the initial empty list
        // stays, and a missing "bean" gives null, which becomes an empty list below.
        if (getArguments() != null) {
            mSnLists = getArguments().getParcelableArrayList("bean");
        }
        if (mSnLists == null) {
            mSnLists = new ArrayList<>();
        }
        if (mSnLists.size() > 0) {
            mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_y, 24), null, null, null);
            mMenuScan.setText(String.valueOf(mSnLists.size()));
        } else {
            mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_n, 24), null, null, null);
            mMenuScan.setText(null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Without this the fragment's onCreateOptionsMenu is never called and mMenuScan stays
        // unset.
        setHasOptionsMenu(true);
    }

    @Subscribe
    public void onMessageEvent(OnBackEvent eventBus) {
        // A back event with isBack() true leaves for the camera screen, the same as tapping the
        // switch text.
        if (eventBus.isBack()) {
            switchScanActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Visible by default; when there are arguments it shows only for projectType "RECEIVE".
        mTvReceivedProjectTip.setVisibility(View.VISIBLE);
        if (getArguments()!=null) {
            mTvReceivedProjectTip.setVisibility("RECEIVE".equals(getArguments().getString("projectType")) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 从已扫描列表中移除被删除的SN码，并刷新菜单计数
     * @param event 删除事件
     */
    @Subscribe
    public void onMessageEvent(QCodeDelEntity event) {
        // A null bean changes nothing.
        if (event.getBean() != null) {
            // 遍历EventBus返回的List
            for (QCodeEntity qCodeEntity : event.getBean()) {
                // 遍历已扫描列表
                for (QCodeEntity lists : mSnLists) {
                    // Matches by getSn only; the break stops the inner loop right after remove, so
                    // the list is not iterated after it changes.
                    if (qCodeEntity.getSn().equals(lists.getSn())) {
                        mSnLists.remove(lists);
                        break;
                    }
                }
            }
            // 根据列表大小更新菜单图标和数量
            if (mSnLists.size() <= 0) {
                mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_n, 24), null, null, null);
                mMenuScan.setText(null);
            } else {
                mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_y, 24), null, null, null);
                mMenuScan.setText(String.valueOf(mSnLists.size()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent equipmentFinishEvent) {
        // Finishes the hosting activity, not just this fragment; a fragment with no activity does
        // nothing.
        if (equipmentFinishEvent.isFinish()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 恢复按钮的可点击状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on each resume, since switchScanActivity disables the switch text.
        mTvSwitchAuto.setEnabled(true);
        mBtnManualConfirm.setEnabled(true);
    }

    @OnClick({R.id.tv_switch_auto})
    public void onClick() {
        switchScanActivity();
    }

    private void switchScanActivity(){
        // Disabled so repeated taps cannot start several camera screens before the activity
        // finishes.
        mTvSwitchAuto.setEnabled(false);
        Intent intent = new Intent(getContext(), DeviceBindingCaptureActivity.class);
        // These extras are the ones the camera screen reads. Without arguments none are sent, and
        // the camera screen starts with an empty list.
        if (getArguments() != null) {
            intent.putExtra("projectType", getArguments().getString("projectType"));
            intent.putExtra("classroomId", getArguments().getString("classroomId"));
            intent.putParcelableArrayListExtra("bean", mSnLists);
            intent.putExtra("addDisposable", getArguments().getString("addDisposable", ""));
        }
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick({R.id.btn_manual_confirm})
    public void onClickBtn() {
        // Empty input only shows a toast.
        if (TextUtils.isEmpty(mEtSn.getText())) {
            ToastUtil.show(getContext(), "请输入扫描码");
            return;
        }
        // Same 30-character limit as the camera screen; here the dialog's button only dismisses
        // it, and the text stays in the field.
        if (mEtSn.getText().length() > 30) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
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
                            dialog.dismiss();
                        }

                        @Override
                        public void dismiss() {}
                    }),
                    "mydialog");
            fragmentTransaction.commitAllowingStateLoss();
            return;
        }
        // 遍历获取到的List，查看是否存在相同的SN码
        for (QCodeEntity snLists : mSnLists) {
            // Compares the uppercased input with each entry's sn: typing "ab12" when "AB12" is
            // listed shows the already-added dialog.
            if (!TextUtils.isEmpty(mEtSn.getText()) && mEtSn.getText().toString().toUpperCase().equals(snLists.getSn())) {
                scanned();
                return;
            }
        }
        QCodeEntity qCodeEntity = new QCodeEntity();
        // Stored uppercased with an empty originalSn at index 0, so the newest entry is first.
        qCodeEntity.setSn(mEtSn.getText() == null ? "" : mEtSn.getText().toString().toUpperCase());
        qCodeEntity.setOriginalSn("");
        mSnLists.add(0, qCodeEntity);
        mMenuScan.setText(String.valueOf(mSnLists.size()));
        mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_y, 24), null, null, null);
        // Clears the field for the next code.
        mEtSn.setText(null);
    }

    /**
     * Shows the already-added dialog through the child fragment manager; its right button only
     * dismisses it.
     */
    private void scanned() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(MyDialog.newInstance(
                "提示",
                "该设备已添加到扫描列表",
                "dialog.style.third",
                new MyDialog.OnclickListener() {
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
                }),
                "mydialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_capture_scan;
    }
}
