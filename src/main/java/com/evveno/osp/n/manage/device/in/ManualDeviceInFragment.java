/*
 * Lets the user type a device's SN and original SN by hand and collects them as QCodeEntity items
 * for stock-in. The list comes in through the "bean" argument when the options menu is built. It
 * grows through the add button after length, equality and duplicate checks, and shrinks when a
 * QCodeDelEntity event arrives; the scan menu item shows its size as a badge. Tapping that item
 * either posts the list on the EventBus and closes the activity, when the "addDisposable" argument
 * is set to that same word, or opens a list screen. Switching to automatic capture hands the same
 * list to DeviceInCaptureActivity and finishes the current activity.
 */
package com.evveno.osp.n.manage.device.in;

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
 * 手动录入设备入库fragment
 */
public class ManualDeviceInFragment extends BaseFragment {

    @BindView(R.id.et_sn)
    EditText mEtSn;
    @BindView(R.id.et_original_sn)
    EditText mEtOriginalSn;
    @BindView(R.id.btn_manual_add)
    Button mBtnManualAdd;
    @BindView(R.id.tv_switch_auto)
    TextView mTvSwitchAuto;
    /**
     * Text view inside the scan menu item's action view. It is set in onCreateOptionsMenu and used
     * as a count badge wherever the list changes.
     */
    private TextView mMenuScan;
    /**
     * Entries collected on this screen. When the menu is built, this is replaced by the "bean"
     * argument list, or by a new empty list if that argument is absent; the same instance is then
     * handed to other screens and events.
     */
    private ArrayList<QCodeEntity> mSnLists = new ArrayList<>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_scan, menu);
        LinearLayout cartLayout = (LinearLayout) menu.findItem(R.id.action_scan).getActionView();
        mMenuScan = (TextView) cartLayout.findViewById(R.id.tv_device_menu_scan);
        mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_n, 24), null, null, null);

        // Only the first click in each 500 ms window passes, so a double tap cannot post the list
        // or start the list screen twice.
        RxView.clicks(mMenuScan)
                //防止快速点击
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (getView() != null) {
                            // Hides the soft keyboard before this screen is left.
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        // When the "addDisposable" argument equals the literal "addDisposable",
                        // the list goes back to the caller as an EventBus event and the activity
                        // closes. With an empty list neither branch runs, so the click does
                        // nothing.
                        if ("addDisposable".equals(getArguments().getString("addDisposable", "")) && mSnLists.size() > 0) {
                            EventBus.getDefault().post(mSnLists);
                            getActivity().finish();
                        } else if (mSnLists.size() > 0) {
                            // Otherwise the list is shown in NormalManualActivity with the
                            // "inScanList" tag, and this fragment's activity stays open.
                            Intent intent = new Intent(getContext(), NormalManualActivity.class);
                            intent.putExtra("title", "扫描列表");
                            intent.putExtra("tag", "inScanList");
                            intent.putParcelableArrayListExtra("bean", mSnLists);
                            startActivity(intent);
                        }
                    }
                });
        // This assignment comes after the click subscription, but the listener reads the field at
        // click time, so it sees this replaced list.
        mSnLists = getArguments().getParcelableArrayList("bean");
        if (mSnLists == null) {
            mSnLists = new ArrayList<>();
        }
        // Badge rule: with entries, the "y" icon and the count (3 entries show "3"); with none,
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the three @Subscribe handlers receive
        // events for the fragment's whole lifetime, even while it is not visible.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
    }

    /**
     * 响应OnBackEvent
     *
     * @param event 返回事件
     */
    @Subscribe
    public void onMessageEvent(OnBackEvent event) {
        // A back event with isBack true moves to automatic capture, the same as tapping the switch
        // link.
        if (event.isBack()) {
            switchScanActivity();
        }
    }

    /**
     * 响应QCodeDelEntity
     *
     * @param entity 删除的二维码
     */
    @Subscribe
    public void onMessageEvent(QCodeDelEntity entity) {
        // For each deleted entity, at most one stored entry is removed, and only one whose SN and
        // original SN both match. The break right after remove is required, because going on with
        // a for-each over a list that was just modified would throw
        // ConcurrentModificationException.
        if (entity.getBean() != null) {
            for (QCodeEntity qCodeEntity : entity.getBean()) {
                for (QCodeEntity qCodeEntity1 : mSnLists) {
                    if (qCodeEntity.getOriginalSn().equals(qCodeEntity1.getOriginalSn())
                            && qCodeEntity.getSn().equals(qCodeEntity1.getSn())) {
                        mSnLists.remove(qCodeEntity1);
                        break;
                    }
                }
            }
            // Refreshes the badge after removals, using the same rule as when the menu is built.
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

    /**
     * 响应EquipmentFinishEvent
     *
     * @param event 结束页面的Event
     */
    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event) {
        // Closes the host activity when another screen reports the stock-in flow as finished.
        if (event.isFinish()) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the switch link, which switchScanActivity disables so a second tap cannot
        // start another capture activity while the first is launching.
        mTvSwitchAuto.setEnabled(true);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_capture_device_in;
    }

    @OnClick({R.id.tv_switch_auto,
            R.id.btn_manual_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_switch_auto://自动采集
                switchScanActivity();
                break;
            case R.id.btn_manual_add:
                // The checks run in this order: at least one field is filled, each field is at
                // most 30 characters, the two fields differ ignoring case, and neither matches a
                // stored entry. The first check that fails shows its prompt, and nothing is added.
                if (TextUtils.isEmpty(mEtOriginalSn.getText()) && TextUtils.isEmpty(mEtSn.getText())) {
                    ToastUtil.show(getContext(), "SN和原厂SN至少填写一个");
                } else if (mEtSn.getText().length() > 30 || mEtOriginalSn.getText().length() > 30) {
                    checkLength();
                } else if (mEtSn.getText().toString().toUpperCase().equals(mEtOriginalSn.getText().toString().toUpperCase())) {
                    snUnique();
                } else {
                    // An input counts as already listed if, upper-cased, it equals either the
                    // stored SN or the stored original SN. Empty fields are skipped, so a blank
                    // field cannot match an entry that was stored with "" for that value.
                    boolean isScanned = false;
                    for (QCodeEntity qCodeEntity : mSnLists) {
                        if ((!TextUtils.isEmpty(mEtSn.getText())) && mEtSn.getText().toString().toUpperCase().equals(qCodeEntity.getSn())
                                || (!TextUtils.isEmpty(mEtSn.getText())) && mEtSn.getText().toString().toUpperCase().equals(qCodeEntity.getOriginalSn())
                                || (!TextUtils.isEmpty(mEtOriginalSn.getText())) && mEtOriginalSn.getText().toString().toUpperCase().equals(qCodeEntity.getOriginalSn())
                                || (!TextUtils.isEmpty(mEtOriginalSn.getText())) && mEtOriginalSn.getText().toString().toUpperCase().equals(qCodeEntity.getSn())) {
                            isScanned = true;
                            break;
                        }
                    }
                    if (isScanned) {
                        scanned();
                    } else {
                        QCodeEntity entity = new QCodeEntity();
                        // Both values are stored upper-cased, and an empty field becomes "". This
                        // keeps later comparisons here and in the delete handler working on
                        // non-null upper-case strings.
                        entity.setSn(mEtSn.getText() == null ? "" : mEtSn.getText().toString().toUpperCase());
                        entity.setOriginalSn(mEtOriginalSn.getText() == null ? "" : mEtOriginalSn.getText().toString().toUpperCase());
                        mSnLists.add(entity);
                        mMenuScan.setText(String.valueOf(mSnLists.size()));
                        mMenuScan.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_menu_scan_y, 24), null, null, null);
                        // The fields are cleared only after a successful add, so rejected input
                        // stays in place for editing.
                        mEtOriginalSn.setText(null);
                        mEtSn.setText(null);
                    }
                }
                break;
        }
    }

    /**
     * 提示输入超出最大长度
     */
    private void checkLength() {
        // Shown as a child-fragment dialog whose right button only dismisses it.
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        MyDialog dialog = MyDialog.newInstance(getString(R.string.string_prompt),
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
                    public void dismiss() {

                    }
                });
        fragmentTransaction.add(dialog, "mydialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void switchScanActivity() {
        mTvSwitchAuto.setEnabled(false);
        Intent intent = new Intent(getContext(), DeviceInCaptureActivity.class);
        // The current list and the "addDisposable" value are handed over, so the capture screen
        // continues with the same list and the same return mode.
        intent.putParcelableArrayListExtra("bean", mSnLists);
        intent.putExtra("addDisposable", getArguments().getString("addDisposable", ""));
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Prompt shown when the input matches an entry already in the list. It is built like the
     * dialog in checkLength, but without a separate button label.
     */
    private void scanned() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        MyDialog dialog = MyDialog.newInstance("提示",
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
                });
        fragmentTransaction.add(dialog, "mydialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Prompt shown when the SN and the original SN are equal, ignoring case.
     */
    private void snUnique() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        MyDialog dialog = MyDialog.newInstance("提示",
                "SN码和原厂SN码不能重复",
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
                });
        fragmentTransaction.add(dialog, "mydialog");
        fragmentTransaction.commitAllowingStateLoss();
    }
}
