/*
 * Collects shared details for a batch of scanned devices and submits them. The scanned list
 * arrives as the "data" argument, and rows whose equipFlag is "0" are both counted on screen and
 * sent as serial numbers. Tapping a row opens a wheel picker for the state or a date, or starts
 * CommonActivity for a material or project choice; that result comes back through
 * onActivityResult, which fills in fields and ids. The confirm menu item runs saveData, which
 * validates the input, builds a parameter map and hands it to the presenter. onSuccess, bindData
 * and onError each close the progress dialog, and the first two also end the activity.
 */
package com.evveno.osp.n.manage.device.in;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.device.contract.DeviceInDetailContract;
import com.evveno.osp.n.manage.device.contract.DeviceInDetailPresenterImpl;
import com.evveno.osp.n.manage.device.entities.DeviceStateEntity;
import com.evveno.osp.n.manage.device.entities.EquipmentErrorEntity;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.manage.device.entities.QCodeEntity;
import com.evveno.osp.n.manage.device.entities.ScanListEntity;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view: the presenter is built with this fragment in onCreate and released
 * in onDestroy.
 */
public class DeviceInDetailFragment extends BaseFragment implements DeviceInDetailContract.View {
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_material_code)
    TextView mTvMaterialCode;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_model)
    TextView mTvDeviceModel;
    @BindView(R.id.tv_device_model_label)
    TextView mTvDeviceModelLabel;
    @BindView(R.id.tv_create_date)
    TextView mTvCreateDate;
    @BindView(R.id.tv_exp_date)
    TextView mTvExpDate;
    @BindView(R.id.tv_project_id)
    TextView mTvProjectId;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_remark)
    EditText mTvRemark;
    @BindView(R.id.tv_device_count)
    TextView mTvDeviceCount;
    @BindView(R.id.tv_state_id)
    TextView mTvStateId;
    @BindView(R.id.tv_device_brand)
    TextView mTvDeviceBrand;
    @BindView(R.id.tv_device_brand_label)
    TextView mTvDeviceBrandLabel;

    /**
     * Scanned devices passed in as "data" and replaced in onCreate. Only entries whose equipFlag
     * equals "0" count toward the displayed total and the submitted snList.
     */
    private ArrayList<ScanListEntity.EquipmentListBean> mEquipmentListBeen = new ArrayList<>();
    /**
     * State names shown in the picker, kept parallel to mEquipmentStateBeen: position i names the
     * state whose id is at position i there. These are filled by the first successful state
     * request and then reused, so later taps skip the network.
     */
    private List<String> mStates = new ArrayList<>();
    private List<DeviceStateEntity.EquipmentStateBean> mEquipmentStateBeen;
    /**
     * Id from the material selection result. It is sent as materielId and passed back to the
     * chooser the next time it opens.
     */
    private String mMaterialId;
    /**
     * Id from the project selection result. It is sent as projectId and passed back to the chooser
     * the next time it opens.
     */
    private String mProjectId;
    /**
     * Id of the chosen state, used only to preselect the picker. It starts empty, which matches no
     * state, so the wheel starts at position 0.
     */
    private String mStateId = "";
    /**
     * Created by saveData and dismissed by the result callbacks.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Non-null while a state request is in flight. getState uses it to ignore taps until the
     * request completes or fails.
     */
    private BaseObserver<DeviceStateEntity> mObserver;
    private DeviceInDetailContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments must hold a parcelable list under "data". That list replaces
        // the empty default, and a missing key would leave null for the loops in onViewCreated and
        // saveData.
        mEquipmentListBeen = getArguments().getParcelableArrayList("data");
        setHasOptionsMenu(true);
        mPresenter = new DeviceInDetailPresenterImpl(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_confirm, menu);
        // throttleFirst passes only the first tap in each 500 ms window, so a quick double tap
        // sends one save request, not two.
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

    private void hideProgressDialog() {
        // There is no null check here: mProgressDialog must already be set, which holds once
        // saveData has run, because that is where it is created before the request goes out.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void saveData() {
        // State is checked before material code, so when both are empty only the state prompt
        // appears. On either failure nothing is sent and no dialog is shown.
        if (TextUtils.isEmpty(mTvState.getText())) {
            ToastUtil.show(getContext(), getString(R.string.please_select_device_state));
            return;
        }

        if (TextUtils.isEmpty(mTvMaterialCode.getText())) {
            ToastUtil.show(getContext(), getString(R.string.please_select_material_code));
            return;
        }
        // The dialog is not cancelable, so the user waits until one of the callbacks dismisses it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.saving_please_wait), true, false);
        Map<String, String> map = new HashMap<String, String>();
        map.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        // The state id is read from the text of mTvStateId, which showStateDialog sets alongside
        // the visible name.
        map.put("state", mTvStateId.getText().toString());
        ArrayList<QCodeEntity> list = new ArrayList<>();
        // Example: three scanned beans with flags "0", "1", "0" give a list of two entries, each
        // holding sn and originalSn. Gson serializes the list into a JSON array string for snList,
        // and no matches give "[]".
        for (ScanListEntity.EquipmentListBean bean : mEquipmentListBeen) {
            if ("0".equals(bean.getEquipFlag())) {
                QCodeEntity entity = new QCodeEntity();
                entity.setSn(bean.getSn());
                entity.setOriginalSn(bean.getOriginalSn());
                list.add(entity);
            }
        }
        map.put("snList", new Gson().toJson(list));
        // Optional fields are added only when non-empty, so the map carries no key at all rather
        // than an empty value.
        if (!TextUtils.isEmpty(mTvRemark.getText())) {
            map.put("remark", mTvRemark.getText().toString());
        }
        if (!TextUtils.isEmpty(mMaterialId)) {
            map.put("materielId", mMaterialId);
        }
        if (!TextUtils.isEmpty(mProjectId)) {
            map.put("projectId", mProjectId);
        }

        if (!TextUtils.isEmpty(mTvCreateDate.getText())) {
            map.put("createDate", mTvCreateDate.getText().toString());
        }

        if (!TextUtils.isEmpty(mTvExpDate.getText())) {
            map.put("expDate", mTvExpDate.getText().toString());
        }

        // Material code is always non-empty here because of the check above.
        map.put("materielCode", mTvMaterialCode.getText().toString());
        mPresenter.getRequest(map);
    }

    @Override
    public void onSuccess() {
        // Reports success, posts EquipmentFinishEvent(true) on the default EventBus and closes the
        // host activity.
        hideProgressDialog();
        ToastUtil.show(getContext(), "保存成功");
        EventBus.getDefault().post(new EquipmentFinishEvent(true));
        getActivity().finish();
    }

    @Override
    public void bindData(List<EquipmentErrorEntity.ErrorListBean> list) {
        hideProgressDialog();
        StringBuilder stringBuffer = new StringBuilder();
        for (EquipmentErrorEntity.ErrorListBean bean : list) {
            stringBuffer.append("SN:").append(bean.getSn()).append(" 原厂SN：").append(bean.getOriginalSn()).append("\n");
        }
        stringBuffer.append("已在库存中");

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(MyDialog.newInstance("提示", stringBuffer.toString(), "dialog.style.third", new MyDialog.OnclickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void leftClick(MyDialog dialog) {
            }

            @Override
            public void rightClick(MyDialog dialog) {
                dialog.dismiss();
                EventBus.getDefault().post(new EquipmentFinishEvent(true));
                getActivity().finish();
            }
        }), "mydialog");
        // commitAllowingStateLoss lets the dialog be added even after the fragment's state was
        // saved, at the cost of the transaction not being restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onError(String msg) {
        hideProgressDialog();
        ToastUtil.show(getContext(), msg);
    }

    @OnClick({R.id.ll_state, R.id.ll_material_code, R.id.ll_create_date, R.id.ll_exp_date, R.id.ll_project_id})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_state:
                getState();
                break;
            case R.id.ll_create_date:
                getDateByWheelPicker(mTvCreateDate);
                break;
            case R.id.ll_exp_date:
                getDateByWheelPicker(mTvExpDate);
                break;
            case R.id.ll_material_code: {
                Intent intent = new Intent(getContext(), CommonActivity.class);
                intent.putExtra("title", "选择物料编码");
                intent.putExtra("tag", "DeviceMaterialListFragment");
                // The current id is passed only when one was chosen before.
                if (!TextUtils.isEmpty(mMaterialId)) {
                    intent.putExtra("id", mMaterialId);
                }
                intent.putExtra("isNeeded", false);
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.ll_project_id: {
                Intent intent = new Intent(getContext(), CommonActivity.class);
                intent.putExtra("title", "选择项目编号");
                intent.putExtra("tag", "DeviceProjectListFragment");
                if (!TextUtils.isEmpty(mProjectId)) {
                    intent.putExtra("id", mProjectId);
                }
                startActivityForResult(intent, 1);
                break;
            }
        }
    }

    /**
     * Shows a date wheel spanning eleven years, from the year before the current one to nine years
     * after it, preselected to today, and writes the picked date into view.
     */
    private void getDateByWheelPicker(final TextView view) {
        WheelDatePicker wheelPicker = new WheelDatePicker(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wheelPicker.setLayoutParams(params);
        wheelPicker.setCurved(false);
        wheelPicker.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
        wheelPicker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemMSpace));
        wheelPicker.setBackgroundColor(Color.WHITE);
        wheelPicker.setItemTextColor(0xffa5a5a5);
        wheelPicker.setSelectedItemTextColor(Color.BLACK);
        wheelPicker.setYearFrame(TimeUtils.getYear() - 1, TimeUtils.getYear() + 9);
        wheelPicker.setSelectedYear(TimeUtils.getYear());
        wheelPicker.setSelectedMonth(TimeUtils.getMonth());
        wheelPicker.setSelectedDay(TimeUtils.getDayOfMonth());
        // The field's current text, or null when it is empty, is handed to the dialog.
        ListPickerDialog dialog = new ListPickerDialog(getContext(), TextUtils.isEmpty(view.getText()) ? null : view.getText().toString());
        dialog.setContentView(wheelPicker);
        dialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListener() {
            @Override
            public void currentDate(String currentDate) {
                // Turns the year, month and day markers into separators: "Y年M月D日" becomes "Y-M-D".
                view.setText(currentDate.replace("年", "-").replace("月", "-").replace("日", ""));
            }

            @Override
            public void current(int position) {

            }
        });
        dialog.show();
    }

    /**
     * Three cases: if states are already loaded, the dialog shows at once; if a request is still
     * in flight, the tap does nothing; otherwise a request starts and onNext opens the dialog.
     */
    private void getState() {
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
                // Only "0000" fills the lists. "1606" and any other code show different toasts and
                // leave mStates empty, so the next tap asks again.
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
                // Clearing mObserver on completion or failure lets getState send a new request on
                // the next tap.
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

    /**
     * Requires mEquipmentStateBeen to be set, which holds because getState calls this only after a
     * "0000" response.
     */
    private void showStateDialog() {
        WheelPicker wheelPicker = new WheelPicker(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wheelPicker.setLayoutParams(params);
        int index = 0;
        // Finds the position of mStateId. With no match, such as the initial empty id, index stays
        // 0; with duplicate ids, the last match wins.
        for (int i = 0; i < mEquipmentStateBeen.size(); i++) {
            if (mStateId.equals(mEquipmentStateBeen.get(i).getStateId())) {
                index = i;
            }
        }

        wheelPicker.setSelectedItemPosition(index);
        wheelPicker.setData(mStates);
        wheelPicker.setBackgroundColor(Color.WHITE);
        wheelPicker.setItemTextColor(0xffa5a5a5);
        wheelPicker.setSelectedItemTextColor(Color.BLACK);
        wheelPicker.setCurved(false);
        wheelPicker.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
        wheelPicker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));
        ListPickerDialog dialog = new ListPickerDialog(getContext());
        dialog.setContentView(wheelPicker);
        dialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int position) {
                // position indexes both parallel lists, so the name, the id and the remembered
                // mStateId all describe the same state.
                mTvState.setText(mStates.get(position));
                mTvStateId.setText(mEquipmentStateBeen.get(position).getStateId());
                mStateId = mEquipmentStateBeen.get(position).getStateId();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every tappable row gets a right-arrow drawable with size argument 22.
        mTvState.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
        mTvMaterialCode.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
        mTvCreateDate.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
        mTvExpDate.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
        mTvProjectId.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
        // Uses the same "0" filter as saveData, so the shown count equals the number of snList
        // entries sent.
        int count = 0;
        for (ScanListEntity.EquipmentListBean bean : mEquipmentListBeen) {
            if ("0".equals(bean.getEquipFlag())) {
                count += 1;
            }
        }
        mTvDeviceCount.setText("" + count);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending state request so its callbacks do not run against views that are gone.
        // This also lets a recreated view send a new request.
        if (mObserver != null) {
            mObserver.cancel();
            mObserver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, then dismisses a progress dialog that is still showing so its
        // window is not leaked past the fragment.
        mPresenter.unbindView();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_device_in_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent applies. Request 0 carries the
        // material id, code, name, brand and type.
        if (requestCode == 0 && data != null) {
            mMaterialId = data.getStringExtra("id");
            mTvMaterialCode.setText(data.getStringExtra("code"));
            mTvDeviceName.setText(data.getStringExtra("name"));
            mTvDeviceBrand.setText(data.getStringExtra("brand"));
            mTvDeviceModel.setText(data.getStringExtra("type"));
            // Line counts are only known after layout, so alignment is adjusted in posted runnables
            mTvDeviceModel.post(new Runnable() {
                @Override
                public void run() {
                    // Multi-line text aligns to the start and single-line text to the end, both
                    // centered vertically.
                    mTvDeviceModel.setGravity(Gravity.CENTER_VERTICAL | (mTvDeviceModel.getLineCount() > 1 ? Gravity.START : Gravity.END));
                }
            });
            mTvDeviceModelLabel.post(new Runnable() {
                @Override
                public void run() {
                    // The label follows its value: it sits at the top when the value wraps and is
                    // centered otherwise.
                    mTvDeviceModelLabel.setGravity(mTvDeviceModel.getLineCount() > 1 ? Gravity.TOP : Gravity.CENTER_VERTICAL);
                }
            });
            mTvDeviceBrand.post(new Runnable() {
                @Override
                public void run() {
                    mTvDeviceBrand.setGravity(Gravity.CENTER_VERTICAL | (mTvDeviceBrand.getLineCount() > 1 ? Gravity.START : Gravity.END));
                }
            });
            mTvDeviceBrandLabel.post(new Runnable() {
                @Override
                public void run() {
                    mTvDeviceBrandLabel.setGravity(mTvDeviceBrand.getLineCount() > 1 ? Gravity.TOP : Gravity.CENTER_VERTICAL);
                }
            });
        }
        // Request 1 carries the project id, code and name. The id is sent as projectId on save.
        if (requestCode == 1 && data != null) {
            mProjectId = data.getStringExtra("id");
            mTvProjectId.setText(data.getStringExtra("code"));
            mTvProjectName.setText(data.getStringExtra("name"));
        }
    }

}
