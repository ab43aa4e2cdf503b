/*
 * Shows one equipment item and lets the user change its material code, saving the change through
 * RecordNewEquipmentImpl. Details come from a parcelable "data" argument, or else from a request
 * by the "sn" argument. The isMine argument enables the confirm menu and the material code row. A
 * code is picked from a CommonActivity list launched for result, which updates mMaterialId. Saving
 * sends a request only when that id differs from the id first loaded, and a DeviceDescEvent asking
 * for a refresh reloads the details.
 */
package com.evveno.osp.n.scan.device.newequipment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.scan.device.desc.DeviceDescActivity;
import com.evveno.osp.n.scan.device.newequipment.contract.RecordNewEquipmentContract;
import com.evveno.osp.n.scan.device.newequipment.contract.RecordNewEquipmentImpl;
import com.evveno.osp.n.scan.entities.DeviceDescEvent;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EquipmentMaintenanceFragment extends BaseFragment implements RecordNewEquipmentContract.View {

    @BindView(R.id.tv_equipment_id)
    TextView mTvEquipmentId;
    @BindView(R.id.tv_desc_count)
    TextView mTvDescCount;
    /**
     * Holds the material id as loaded; saveData compares against it to tell whether the user
     * changed the code.
     */
    @BindView(R.id.tv_origin_material_id)
    TextView mTvOriginMaterialId;
    @BindView(R.id.tv_material_code)
    TextView mTvMaterialCode;
    @BindView(R.id.ll_material_code)
    LinearLayout mLlMaterialCode;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_brand)
    TextView mTvDeviceBrand;
    @BindView(R.id.tv_device_brand_label)
    TextView mTvDeviceBrandLabel;
    @BindView(R.id.tv_device_model)
    TextView mTvDeviceModel;
    @BindView(R.id.tv_sn_original)
    TextView mTvSnOriginal;
    @BindView(R.id.tv_device_model_label)
    TextView mTvDeviceModelLabel;

    /**
     * The selected material id is set from the loaded details and replaced by a pick from the
     * list. Null means no id was supplied, and saveData refuses to save.
     */
    private String mMaterialId;

    public EquipmentMaintenanceFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isMine defaults to true when absent; false means onCreateOptionsMenu is never called, so
        // there is no confirm action.
        setHasOptionsMenu(getArguments().getBoolean("isMine", true));
        mPresenter = new RecordNewEquipmentImpl(this);
        // The registration lasts until the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_equipment_maintenance;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_confirm, menu);
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap sends one
        // save. The keyboard is closed before the data is read and sent.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_confirm))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (getView() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        saveData();
                    }
                }));
    }

    /**
     * Created in saveData right before the request. hideProgressDialog expects saveData to have
     * run first.
     */
    private ProgressDialog mProgressDialog;

    private void hideProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void saveData() {
        try {
            if (mMaterialId == null) {
                ToastUtil.show(getContext(), "请选择物料编码");
                return;
            }
            // Example: the loaded id is 7. Picking 9 sends a request; picking 7 again only shows a
            // toast and closes the screen.
            if (!mMaterialId.equals(mTvOriginMaterialId.getText().toString())) {
                // The last argument is false, so the user can't cancel the dialog; onSuccess or
                // onFailed hides it.
                mProgressDialog = ProgressDialog.show(getActivity(), null,
                        getString(R.string.saving_please_wait),
                        true, false);
                Map<String, String> map = new HashMap<>();
                // The equipment id is read back from its TextView, where the loaded details put
                // it.
                map.put("uuid", mPreferenceUtils.getStringParam("uuid"));
                map.put("materielId", mMaterialId);
                map.put("equipmentId", mTvEquipmentId.getText().toString());
                mPresenter.saveDeviceDesc(map);
            } else {
                ToastUtil.show(getContext(), "您没有修改物料编码");
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The material code gets the arrow only when isMine is true. The description count always
        // gets one, since tapping it always opens the description screen.
        mTvMaterialCode.setCompoundDrawables(null, null, getArguments().getBoolean("isMine", true) ? CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22) : null, null);
        mTvDescCount.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens DeviceDescActivity for this equipment and passes isMine along. Taps are throttled
        // to one per second.
        addDisposable(RxView.clicks(mTvDescCount)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        Intent intent = new Intent(getContext(), DeviceDescActivity.class);
                        intent.putExtra("isMine", getArguments().getBoolean("isMine", true));
                        intent.putExtra("equipmentId", mTvEquipmentId.getText().toString());
                        startActivity(intent);
                    }
                }));
        // A disabled row does not deliver clicks, so without isMine the material list can't be
        // opened.
        mLlMaterialCode.setEnabled(getArguments().getBoolean("isMine", true));
        // A passed detail fills the views directly; without one, getData requests them by SN.
        DeviceDetailEntity.DetailBean detailBean = getArguments().getParcelable("data");
        if (detailBean != null) {
            mTvSnOriginal.setText(detailBean.getOriginalSn());
            mTvMaterialCode.setText(detailBean.getMaterielCode());
            mTvDeviceName.setText(detailBean.getEquipmentName());
            mTvDeviceBrand.setText(detailBean.getBrand());
            mTvDeviceModel.setText(detailBean.getTypeSpecif());
            mTvDescCount.setText(detailBean.getRecordCount());
            // mMaterialId and mTvOriginMaterialId start out equal, so confirming without a pick
            // counts as unchanged.
            mMaterialId = detailBean.getMaterialld();
            mTvOriginMaterialId.setText(detailBean.getMaterialld());
            mTvEquipmentId.setText(detailBean.getEquipmentId());

            // Posting defers the check until after layout, when getLineCount reflects the wrapped
            // text. A value on one line aligns to the end. A wrapped value aligns to the start,
            // and its label (set in the next post) moves to the top to line up with the first
            // line.
            mTvDeviceModel.post(new Runnable() {
                @Override
                public void run() {
                    mTvDeviceModel.setGravity(Gravity.CENTER_VERTICAL |
                            (mTvDeviceModel.getLineCount() > 1 ? Gravity.START : Gravity.END));
                }
            });
            mTvDeviceModelLabel.post(new Runnable() {
                @Override
                public void run() {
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
        } else {
            getData();
        }
    }

    /**
     * Observer of the latest details request; each getData call replaces it, and onDestroyView
     * cancels it.
     */
    private BaseObserver<DeviceDetailEntity> mObserver;

    /**
     * Requests details by the "sn" argument (an empty string if absent) and fills the same views
     * as the parcelable path. It also reruns on a refresh event.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        map.put("param", getArguments().getString("sn", ""));
        mObserver = new BaseObserver<DeviceDetailEntity>() {
            @Override
            public void onNext(DeviceDetailEntity entity) {
                // Codes 1604 and 1605 both carry a detail and are handled the same way; any other
                // code shows the generic failure toast.
                switch (entity.getCode()) {
                    case "1604":
                        mTvSnOriginal.setText(entity.getDetail().getOriginalSn());
                        mTvMaterialCode.setText(entity.getDetail().getMaterielCode());
                        mTvDeviceName.setText(entity.getDetail().getEquipmentName());
                        mTvDeviceBrand.setText(entity.getDetail().getBrand());
                        mTvDeviceModel.setText(entity.getDetail().getTypeSpecif());
                        mTvDescCount.setText(entity.getDetail().getRecordCount());
                        mMaterialId = entity.getDetail().getMaterialld();
                        mTvOriginMaterialId.setText(entity.getDetail().getMaterialld());
                        mTvEquipmentId.setText(entity.getDetail().getEquipmentId());
                        mTvDeviceModel.post(new Runnable() {
                            @Override
                            public void run() {
                                mTvDeviceModel.setGravity(Gravity.CENTER_VERTICAL | (mTvDeviceModel.getLineCount() > 1 ? Gravity.START : Gravity.END));
                            }
                        });
                        mTvDeviceModelLabel.post(new Runnable() {
                            @Override
                            public void run() {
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
                        break;
                    // Same body as the 1604 case; a change to one branch needs the same change in
                    // the other.
                    case "1605":
                        mTvSnOriginal.setText(entity.getDetail().getOriginalSn());
                        mTvMaterialCode.setText(entity.getDetail().getMaterielCode());
                        mTvDeviceName.setText(entity.getDetail().getEquipmentName());
                        mTvDeviceBrand.setText(entity.getDetail().getBrand());
                        mTvDeviceModel.setText(entity.getDetail().getTypeSpecif());
                        mTvDescCount.setText(entity.getDetail().getRecordCount());
                        mMaterialId = entity.getDetail().getMaterialld();
                        mTvOriginMaterialId.setText(entity.getDetail().getMaterialld());
                        mTvEquipmentId.setText(entity.getDetail().getEquipmentId());
                        mTvDeviceModel.post(new Runnable() {
                            @Override
                            public void run() {
                                mTvDeviceModel.setGravity(Gravity.CENTER_VERTICAL | (mTvDeviceModel.getLineCount() > 1 ? Gravity.START : Gravity.END));
                            }
                        });
                        mTvDeviceModelLabel.post(new Runnable() {
                            @Override
                            public void run() {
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
                        break;
                    default:
                        ToastUtil.show(getContext(), "操作失败");
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // ErrorHelper turns the throwable into the toast text.
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
        RxRequest.request(HttpUtil.getInstance().getDeviceDetailSN(map), mObserver);

    }

    @Override
    public void onDestroyView() {
        // Cancels the pending details request and unbinds the presenter as the views are torn
        // down.
        super.onDestroyView();
        if (mObserver != null) {
            mObserver.cancel();
        }
        mPresenter.unbindView();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.ll_material_code})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_material_code) {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("title", "选择物料编码");
            intent.putExtra("tag", "DeviceMaterialListFragment");
            // The current id is passed only when it is non-empty. Request code 0 is what
            // onActivityResult matches.
            if(!TextUtils.isEmpty(mMaterialId)){
                intent.putExtra("id", mMaterialId);
            }
            intent.putExtra("isNeeded", true);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data is accepted, whatever resultCode is. The picked id replaces
        // mMaterialId and refreshes the code, name, brand and model views. mTvOriginMaterialId
        // keeps the loaded id, so saveData can still detect the change.
        if (requestCode == 0 && data != null) {
            mMaterialId = data.getStringExtra("id");
            mTvMaterialCode.setText(data.getStringExtra("code"));
            mTvDeviceName.setText(data.getStringExtra("name"));
            mTvDeviceBrand.setText(data.getStringExtra("brand"));
            mTvDeviceModel.setText(data.getStringExtra("type"));
        }

    }

    /**
     * 描述: Presenter
     */
    private RecordNewEquipmentContract.Presenter mPresenter;

    @Override
    public void onSuccess() {
        // Closes the dialog opened by saveData, then ends the screen.
        hideProgressDialog();
        ToastUtil.show(getContext(), "维护未入库设备成功");
        getActivity().finish();
    }

    @Override
    public void onFailed(String msg) {
        // The screen stays open after a failure, so the user can confirm again.
        hideProgressDialog();
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceDescEvent event){
        // Refetches by the "sn" argument, even when the screen was first filled from the "data"
        // argument.
        if(event.isRefresh()){
            getData();
        }
    }
}
