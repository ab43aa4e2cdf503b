/*
 * Lets the user set the outbound details for a batch of equipment and submits them: a state picked
 * from a list fetched from the server, a remark, and optionally a project chosen on another
 * screen. Tapping the confirm menu item runs saveData, which builds a string map and passes it to
 * the presenter; the presenter answers through onSuccess or onError, and both close the progress
 * dialog. State names are fetched once through RxRequest into mStates and mEquipmentStateBeen, two
 * lists kept index-aligned so that a wheel position gives both a name and an id. The project
 * switch, clickable only when the equipmentFlag argument is true, gates the project picker, whose
 * result comes back in onActivityResult under request code 1.
 */
package com.evveno.osp.n.manage.device.out;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.device.contract.DeviceOutDetailContract;
import com.evveno.osp.n.manage.device.contract.DeviceOutDetailPresenterImpl;
import com.evveno.osp.n.manage.device.entities.DeviceStateEntity;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DeviceOutDetailFragment extends BaseFragment implements DeviceOutDetailContract.View {

    @BindView(R.id.tv_state)
    TextView mTvState;

    @BindView(R.id.tv_project_id)
    TextView mTvProjectId;

    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;

    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    @BindView(R.id.tv_device_count)
    TextView mTvDeviceCount;

    @BindView(R.id.ll_project_id)
    LinearLayout mLlProjectId;

    @BindView(R.id.switch_user)
    SwitchCompat mSwitchUser;

    @BindView(R.id.tv_state_id)
    TextView mTvStateId;

    /**
     * Id of the last picked state. It starts empty, so no bean matches it and the wheel opens at
     * row 0 until a state is chosen.
     */
    private String mStateId;

    /**
     * Display names, index-aligned with mEquipmentStateBeen. Once it is non-empty, getState reuses
     * it and sends no new request.
     */
    private List<String> mStates;

    private List<DeviceStateEntity.EquipmentStateBean> mEquipmentStateBeen;

    /**
     * Non-null only while a state request is pending. getState uses it to ignore repeat taps, and
     * onDestroyView cancels it.
     */
    private BaseObserver<DeviceStateEntity> mObserver;

    private DeviceOutDetailContract.Presenter mPresenter;

    private ProgressDialog mProgressDialog;

    /**
     * Set from the project picker's result and cleared when the switch is turned off. Null or
     * empty means no project is chosen.
     */
    private String mProjectId;

    public DeviceOutDetailFragment() {
        mStates = new ArrayList<>();
        mStateId = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter holds this view and is unbound in onDestroy.
        mPresenter = new DeviceOutDetailPresenterImpl(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_device_out_detail;
    }

    private void hideProgressDialog() {
        // Dereferences the dialog directly, so saveData must have created it before any presenter
        // callback arrives.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void saveData() {
        // Stops only when all four inputs are blank. For example, with the switch on and nothing
        // else filled in, the request is still sent with flag "1" and empty strings.
        if (!mSwitchUser.isChecked() && TextUtils.isEmpty(mTvState.getText()) && TextUtils.isEmpty(mTvRemark.getText())
                && TextUtils.isEmpty(mProjectId)) {
            ToastUtil.show(getContext(), "您没有修改任何信息");
            return;
        }
        // Indeterminate and not cancelable, so the user cannot dismiss it while the save runs.
        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.saving_please_wait), true, false);
        Map<String, String> map = new HashMap<>();
        map.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        // Sends the id held in the hidden mTvStateId, not the display name in mTvState. The value
        // is empty if no state was picked.
        map.put("state", mTvStateId.getText().toString());
        map.put("flag", mSwitchUser.isChecked() ? "1" : "0");
        map.put("equipmentId", getArguments().getString("equipmentId"));
        // Remark and projectId are always put, as empty strings when blank, so the map always
        // carries the same six keys.
        if (!TextUtils.isEmpty(mTvRemark.getText())) {
            map.put("remark", mTvRemark.getText().toString());
        } else {
            map.put("remark", "");
        }
        if (!TextUtils.isEmpty(mProjectId)) {
            map.put("projectId", mProjectId);
        } else {
            map.put("projectId", "");
        }
        mPresenter.getRequest(map);
    }

    @Override
    public void onSuccess() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "保存成功");
        // The event is posted before finishing. ManualDeviceOutFragment listens for it and
        // finishes its own activity as well.
        EventBus.getDefault().post(new EquipmentFinishEvent(true));
        getActivity().finish();
    }

    @Override
    public void onError(String error) {
        hideProgressDialog();
        ToastUtil.show(getContext(), error);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_confirm, menu);
        // throttleFirst drops taps that arrive within 500 ms of one that got through, so a double
        // tap sends a single save. The keyboard is closed before the fields are read.
        RxMenuItem.clicks(menu.findItem(R.id.action_confirm)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (getView() != null) {
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                }
                saveData();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvState.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
        mTvProjectId.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
        // Shows the equipmentSize argument, which defaults to 0.
        mTvDeviceCount.setText("" + getArguments().getInt("equipmentSize", 0));
        // The switch starts unchecked in both branches. When it is toggleable, turning it off
        // clears the project id and both project labels, so saveData sends an empty projectId.
        if (getArguments().getBoolean("equipmentFlag", false)) {
            mSwitchUser.setChecked(false);
            mSwitchUser.setClickable(true);
            mSwitchUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        mProjectId = null;
                        mTvProjectId.setText(null);
                        mTvProjectName.setText(null);
                    }
                }
            });
        } else {
            mSwitchUser.setChecked(false);
            mSwitchUser.setClickable(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending state request so its callbacks do not touch views after they are gone.
        if (mObserver != null) {
            mObserver.cancel();
            mObserver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unbindView();
        // Dismisses the dialog in case the fragment is destroyed while a save is still in
        // progress.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick({R.id.ll_state, R.id.ll_project_id})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_state:
                getState();
                break;
            case R.id.ll_project_id:
                // The project picker opens only while the switch is on. The current id is passed
                // along when one exists, and request code 1 is matched in onActivityResult.
                if (mSwitchUser.isChecked()) {
                    Intent intent = new Intent(getContext(), CommonActivity.class);
                    intent.putExtra("title", "选择项目编号");
                    intent.putExtra("tag", "DeviceProjectListFragment");
                    if (!TextUtils.isEmpty(mProjectId)) {
                        intent.putExtra("id", mProjectId);
                    }
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    private void getState() {
        // A cached list opens the picker at once. A pending observer means a request is already
        // running, so the tap is ignored.
        if (mStates.size() > 0) {
            showStateDialog();
            return;
        }
        if (mObserver != null) {
            return;
        }
        mObserver = new BaseObserver<DeviceStateEntity>() {
            @Override
            public void onNext(DeviceStateEntity entity) {
                // Only code "0000" refills both lists from the same beans, which keeps their
                // indexes aligned, and then opens the picker. "1606" and every other code only
                // show a toast.
                if ("0000".equals(entity.getCode())) {
                    mEquipmentStateBeen = entity.getEquipmentState();
                    mStates.clear();
                    for (DeviceStateEntity.EquipmentStateBean bean : entity.getEquipmentState()) {
                        mStates.add(bean.getStateName());
                    }
                    showStateDialog();
                } else if ("1606".equals(entity.getCode())) {
                    ToastUtil.show(getContext(), "设备状态为空");
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Clearing mObserver on complete or error lets the next tap retry. After a
                // successful load, the non-empty mStates serves later taps instead.
                if (mObserver != null) {
                    mObserver.cancel();
                    mObserver = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
                if (mObserver != null) {
                    mObserver.cancel();
                    mObserver = null;
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getEquipmentState(mPreferenceUtils.getStringParam("uuid")), mObserver);
    }

    private void showStateDialog() {
        WheelPicker picker = new WheelPicker(getContext());
        picker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Finds the index of the bean whose id equals mStateId, where the last match wins. For
        // example, with ids ["1","2","3"] and mStateId "2", the wheel starts at position 1.
        int position = 0;
        for (int i = 0; i < mEquipmentStateBeen.size(); i++) {
            if (mStateId.equals(mEquipmentStateBeen.get(i).getStateId())) {
                position = i;
            }
        }
        picker.setSelectedItemPosition(position);
        picker.setData(mStates);
        picker.setBackgroundColor(0xffffffff);
        picker.setItemTextColor(0xffa5a5a5);
        picker.setSelectedItemTextColor(0xff000000);
        picker.setCurved(false);
        picker.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
        picker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));
        ListPickerDialog dialog = new ListPickerDialog(getContext());
        dialog.setContentView(picker);
        dialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int position) {
                // One wheel position indexes both lists, so the label, the hidden id and mStateId
                // stay consistent.
                mTvState.setText(mStates.get(position));
                mTvStateId.setText(mEquipmentStateBeen.get(position).getStateId());
                mStateId = mEquipmentStateBeen.get(position).getStateId();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only request code 1 is handled, and any result code is accepted as long as data
                // is present. A null Intent leaves the previous project in place.
                if (data != null) {
                    mProjectId = data.getStringExtra("id");
                    mTvProjectId.setText(data.getStringExtra("code"));
                    mTvProjectName.setText(data.getStringExtra("name"));
                }
                break;
        }
    }
}
