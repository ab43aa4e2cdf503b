/*
 * Collects equipment serial codes typed in by hand into mSnLists and passes the list on. In the
 * "addDisposable" mode the list goes back over EventBus; otherwise it goes to a scan-list screen.
 * Typed codes are upper-cased, rejected when longer than 30 characters or already listed, and
 * counted on the scan menu badge. The list moves between this screen and DeviceOutCaptureActivity
 * as the "bean" parcelable extra. EventBus events keep it in step: QCodeDelEntity removes codes,
 * OnBackEvent switches to camera scanning and EquipmentFinishEvent closes the activity.
 */
package com.evveno.osp.n.manage.device.out;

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

public class ManualDeviceOutFragment extends BaseFragment {

    @BindView(R.id.tv_switch_auto)
    TextView mTvSwitchAuto;

    @BindView(R.id.et_sn)
    EditText mEtSn;

    @BindView(R.id.btn_manual_confirm)
    Button mBtnManualConfirm;

    /**
     * Codes gathered so far. The menu setup replaces it with the "bean" argument, or with an empty
     * list when that argument is absent.
     */
    private ArrayList<QCodeEntity> mSnLists;

    private TextView mMenuScan;

    public ManualDeviceOutFragment() {
        mSnLists = new ArrayList<>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_scan, menu);
        // The scan item's action view holds the TextView that serves as both button and count
        // badge.
        LinearLayout layout = (LinearLayout) menu.findItem(R.id.action_scan).getActionView();
        mMenuScan = (TextView) layout.findViewById(R.id.tv_device_menu_scan);
        mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_n, 24), null, null, null);
        RxView.clicks(mMenuScan).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (getView() != null) {
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                }
                // The argument chooses the mode. "addDisposable" posts the ArrayList itself as the
                // event and finishes; any other value opens NormalManualActivity with the list. An
                // empty list makes the tap do nothing.
                if ("addDisposable".equals(getArguments().getString("addDisposable", ""))) {
                    if (mSnLists.size() > 0) {
                        EventBus.getDefault().post(mSnLists);
                        getActivity().finish();
                    }
                } else {
                    if (mSnLists.size() > 0) {
                        Intent intent = new Intent(getContext(), NormalManualActivity.class);
                        intent.putExtra("title", "扫描列表");
                        intent.putExtra("tag", "outScanList");
                        intent.putParcelableArrayListExtra("bean", mSnLists);
                        startActivity(intent);
                    }
                }
            }
        });
        // The click handler reads the field only when tapped, so it sees this list loaded from the
        // arguments.
        mSnLists = getArguments().getParcelableArrayList("bean");
        if (mSnLists == null) {
            mSnLists = new ArrayList<>();
        }
        // A non-empty list shows the "y" icon and the count, for example "3". An empty list shows
        // the "n" icon and no text.
        if (mSnLists.size() > 0) {
            mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_y, 24), null, null, null);
            mMenuScan.setText(String.valueOf(mSnLists.size()));
        } else {
            mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_n, 24), null, null, null);
            mMenuScan.setText(null);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_capture_scan;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes for the fragment's whole lifetime, matched by the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
    }

    @Subscribe
    public void onMessageEvent(OnBackEvent event) {
        if (event.isBack()) {
            switchScanActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event) {
        if (event.isFinish()) {
            getActivity().finish();
        }
    }

    @Subscribe
    public void onMessageEvent(QCodeDelEntity event) {
        // Matches by sn and removes at most one entry per deleted code. Breaking out right after
        // remove keeps the for-each from continuing over a list it just modified. For example,
        // [A,B,C] with [B] deleted becomes [A,C] and the badge shows 2.
        if (event.getBean() != null) {
            for (QCodeEntity entity : event.getBean()) {
                for (QCodeEntity entity1 : mSnLists) {
                    if (entity.getSn().equals(entity1.getSn())) {
                        mSnLists.remove(entity1);
                        break;
                    }
                }
            }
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
    public void onResume() {
        super.onResume();
        // Re-enables the switch button, which switchScanActivity disables to block a second
        // launch.
        mTvSwitchAuto.setEnabled(true);
        mBtnManualConfirm.setEnabled(true);
    }

    @OnClick({R.id.tv_switch_auto, R.id.btn_manual_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_auto:
                switchScanActivity();
                break;
            case R.id.btn_manual_confirm:
                if (TextUtils.isEmpty(mEtSn.getText())) {
                    ToastUtil.show(getContext(), "请输入扫描码");
                    return;
                }
                // Thirty characters are accepted. At 31 or more, a prompt is shown and nothing is
                // added.
                if (mEtSn.getText().length() > 30) {
                    checkCodeLength();
                    return;
                }
                for (QCodeEntity entity : mSnLists) {
                    // Compares the upper-cased input with the stored codes, so "ab12" matches a
                    // stored "AB12".
                    if (!TextUtils.isEmpty(mEtSn.getText()) && mEtSn.getText().toString().toUpperCase().equals(entity.getSn())) {
                        scanned();
                        return;
                    }
                }
                QCodeEntity qCodeEntity = new QCodeEntity();
                // Codes are stored upper-case, with an empty originalSn.
                qCodeEntity.setSn(mEtSn.getText() == null ? "" : mEtSn.getText().toString().toUpperCase());
                qCodeEntity.setOriginalSn("");
                mSnLists.add(qCodeEntity);
                mMenuScan.setText(String.valueOf(mSnLists.size()));
                mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_y, 24), null, null, null);
                // Clears the field for the next code once the badge shows the new count.
                mEtSn.setText(null);
                break;
        }
    }

    private void checkCodeLength() {
        // Uses the child fragment manager and commitAllowingStateLoss, so showing the prompt does
        // not throw if state was already saved. The message is formatted with the same limit of
        // 30.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(MyDialog.newInstance(getString(R.string.string_prompt), getString(R.string.string_max_length, 30), getString(R.string.string_ok), "dialog.style.third", new MyDialog.OnclickListener() {
            @Override
            public void leftClick(MyDialog myDialog) {

            }

            @Override
            public void rightClick(MyDialog myDialog) {
                myDialog.dismiss();
            }

            @Override
            public void dismiss() {
            }
        }), "mydialog");
        transaction.commitAllowingStateLoss();

    }

    private void switchScanActivity() {
        // Disabled until onResume. The list and the mode go to the capture activity, and the host
        // activity finishes so the capture screen replaces this one.
        mTvSwitchAuto.setEnabled(false);
        Intent intent = new Intent(getContext(), DeviceOutCaptureActivity.class);
        intent.putParcelableArrayListExtra("bean", mSnLists);
        intent.putExtra("addDisposable", getArguments().getString("addDisposable", ""));
        startActivity(intent);
        getActivity().finish();
    }

    private void scanned() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Same dialog pattern as checkCodeLength, shown for a code that is already in the list.
        transaction.add(MyDialog.newInstance("提示", "该设备已添加到扫描列表", "dialog.style.third", new MyDialog.OnclickListener() {
            @Override
            public void leftClick(MyDialog myDialog) {

            }

            @Override
            public void rightClick(MyDialog myDialog) {
                myDialog.dismiss();
            }

            @Override
            public void dismiss() {
            }
        }), "mydialog");
        transaction.commitAllowingStateLoss();
    }
}
