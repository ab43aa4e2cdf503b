/*
 * Loads, adds, changes and removes the devices and material counts of a classroom. Each request
 * goes through HttpUtil with RxRequest, and its result is passed to one of four view types. Each
 * constructor binds one view type, so only that view's callbacks fire; callbacks aimed at the
 * other types find a null field and return. Code "0000" counts as success and any other code
 * triggers a failure callback, except "1900" from addClassroomMaterielCount, which gets its own
 * message. unbindView cancels the stored observers and clears every view, so late responses are
 * ignored.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.device.entities.BillOfMaterialListEntity;
import com.evveno.osp.n.manage.device.entities.EquipmentListEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.Map;

public class DeviceBindingPresenterImpl implements DeviceBindingContract.Presenter {
    /**
     * Receives bill-of-material results from getEquipmentByClassroomId and
     * deliverEquipmentByClassroomId.
     */
    private DeviceBindingContract.View mView;
    /**
     * Receives the equipment lists from getEquipmentListById and getDeliveryDevice, and the
     * outcome of deleteClassroomEquipment.
     */
    private DeviceBindingContract.EquipmentView mViewEquipmentView;
    /**
     * Receives the outcome of addClassroomMaterielCount.
     */
    private DeviceBindingContract.AddMaterialCountView mViewAddMaterialCountView;
    /**
     * Receives the outcome of modifyClassroomMaterielCount through its addSuccess and addFailed
     * callbacks.
     */
    private DeviceBindingContract.ModifyMaterialCountView mViewModifyMaterialCountView;
    /**
     * Shared by the two bill-of-material requests. A second call replaces the reference, so only
     * the latest request is cancelled on unbind.
     */
    private BaseObserver<BillOfMaterialListEntity> mObserver;
    /**
     * Shared in the same way by getEquipmentListById and getDeliveryDevice.
     */
    private BaseObserver<EquipmentListEntity> mObserverEquipment;
    /**
     * Shared by the add, modify and delete requests, all of which return a raw JsonObject.
     */
    private BaseObserver<JsonObject> mJsonObjectBaseObserver;

    /**
     * Each constructor binds one view type and leaves the other three null.
     */
    public DeviceBindingPresenterImpl(DeviceBindingContract.View view) {
        mView = view;
    }

    public DeviceBindingPresenterImpl(DeviceBindingContract.EquipmentView view) {
        mViewEquipmentView = view;
    }

    public DeviceBindingPresenterImpl(DeviceBindingContract.AddMaterialCountView view) {
        mViewAddMaterialCountView = view;
    }

    public DeviceBindingPresenterImpl(DeviceBindingContract.ModifyMaterialCountView view) {
        mViewModifyMaterialCountView = view;
    }

    /**
     * 获取教室设备信息
     *
     * @param params 请求参数
     */
    @Override
    public void getEquipmentByClassroomId(@NonNull Map<String, String> params) {
        mObserver = new BaseObserver<BillOfMaterialListEntity>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(BillOfMaterialListEntity billOfMaterialListEntity) {
                // On "0000" the entity's data list goes to getSuccess; any other code, e.g.
                // "0001", calls getFailed without the data.
                if ("0000".equals(billOfMaterialListEntity.getCode())) {
                    if (mView == null) return;
                    mView.getSuccess(billOfMaterialListEntity.getData());
                } else {
                    if (mView == null) return;
                    mView.getFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getEquipmentByClassroomId(params), mObserver);
    }

    /**
     * 获取教室设备信息(新接口)
     *
     * @param params 请求参数
     */
    @Override
    public void getEquipmentListById(@NonNull Map<String, String> params) {
        mObserverEquipment = new BaseObserver<EquipmentListEntity>() {
            @Override
            public void onError(Throwable e) {
                if (mViewEquipmentView == null) return;
                mViewEquipmentView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(EquipmentListEntity equipmentListEntity) {
                if ("0000".equals(equipmentListEntity.getCode())) {
                    if (mViewEquipmentView == null) return;
                    mViewEquipmentView.getSuccess(equipmentListEntity.getData());
                } else {
                    if (mViewEquipmentView == null) return;
                    mViewEquipmentView.getFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getEquipmentListById(params), mObserverEquipment);
    }

    /**
     * 获取设备分配教室设备信息
     *
     * @param params 请求参数
     */
    @Override
    public void getDeliveryDevice(@NonNull Map<String, String> params) {
        // Handles its result exactly as getEquipmentListById does and reuses mObserverEquipment;
        // only the HttpUtil call below differs.
        mObserverEquipment = new BaseObserver<EquipmentListEntity>() {
            @Override
            public void onError(Throwable e) {
                if (mViewEquipmentView == null) return;
                mViewEquipmentView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(EquipmentListEntity equipmentListEntity) {
                if ("0000".equals(equipmentListEntity.getCode())) {
                    if (mViewEquipmentView == null) return;
                    mViewEquipmentView.getSuccess(equipmentListEntity.getData());
                } else {
                    if (mViewEquipmentView == null) return;
                    mViewEquipmentView.getFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getDeliveryDevice(params), mObserverEquipment);
    }

    /**
     * 新增数量
     */
    @Override
    public void addClassroomMaterielCount(@NonNull Map<String, String> params) {
        mJsonObjectBaseObserver = new BaseObserver<JsonObject>() {

            @Override
            public void onError(Throwable e) {
                if (mViewAddMaterialCountView == null) return;
                mViewAddMaterialCountView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if ("0000".equals(jsonObject.get("code").getAsString())) {
                    if (mViewAddMaterialCountView == null) return;
                    mViewAddMaterialCountView.addSuccess();
                } else if ("1900".equals(jsonObject.get("code").getAsString())) {
                    if (mViewAddMaterialCountView == null) return;
                    mViewAddMaterialCountView.onError("该物料已经存在于该场所物料清单中");
                } else {
                    if (mViewAddMaterialCountView == null) return;
                    mViewAddMaterialCountView.addFailed();
                }
            }
        };
        // The add, modify and delete requests all go through HttpUtil.deleteClassroomEquipment;
        // only the path string passed with the params differs between them.
        RxRequest.request(HttpUtil.getInstance()
                .deleteClassroomEquipment("classroom/addClassroomMaterielCount.do", params), mJsonObjectBaseObserver);
    }

    /**
     * 修改数量
     */
    @Override
    public void modifyClassroomMaterielCount(@NonNull Map<String, String> params) {
        mJsonObjectBaseObserver = new BaseObserver<JsonObject>() {

            @Override
            public void onError(Throwable e) {
                if (mViewModifyMaterialCountView == null) return;
                mViewModifyMaterialCountView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // The result is reported through ModifyMaterialCountView's addSuccess and
                // addFailed.
                if ("0000".equals(jsonObject.get("code").getAsString())) {
                    if (mViewModifyMaterialCountView == null) return;
                    mViewModifyMaterialCountView.addSuccess();
                } else {
                    if (mViewModifyMaterialCountView == null) return;
                    mViewModifyMaterialCountView.addFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance()
                .deleteClassroomEquipment("classroom/addMaterielCount.do", params), mJsonObjectBaseObserver);
    }

    /**
     * 配置教室设备信息
     *
     * @param params 请求参数
     */
    @Override
    public void deliverEquipmentByClassroomId(@NonNull Map<String, String> params) {
        mObserver = new BaseObserver<BillOfMaterialListEntity>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(BillOfMaterialListEntity billOfMaterialListEntity) {
                // On success, the data list from this response is passed to deliverySuccess.
                if ("0000".equals(billOfMaterialListEntity.getCode())) {
                    if (mView == null) return;
                    mView.deliverySuccess(billOfMaterialListEntity.getData());
                } else {
                    if (mView == null) return;
                    mView.deliveryFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().deliverEquipmentByClassroomId(params), mObserver);
    }

    /**
     * 删除教室设备
     *
     * @param params 请求参数
     */
    @Override
    public void deleteClassroomEquipment(@NonNull final int position, @NonNull Map<String, String> params) {
        // The observer captures position and returns it to unbindSuccess; for example, deleting
        // row 3 results in unbindSuccess(3).
        mJsonObjectBaseObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                // Errors and results go to EquipmentView, so this request reports only when the
                // presenter was built for that view.
                if (mViewEquipmentView == null) return;
                mViewEquipmentView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if ("0000".equals(jsonObject.get("code").getAsString())) {
                    if (mViewEquipmentView == null) return;
                    mViewEquipmentView.unbindSuccess(position);
                } else {
                    if (mViewEquipmentView == null) return;
                    mViewEquipmentView.unbindFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance()
                .deleteClassroomEquipment("classroom/deleteClassroomEquipment/place.do", params), mJsonObjectBaseObserver);
    }

    @Override
    public void unbindView() {
        // Cancels the three observer fields, each of which holds only its latest request, then
        // clears all four views so remaining callbacks return early.
        if(mJsonObjectBaseObserver !=null){
            mJsonObjectBaseObserver.cancel();
        }
        if(mObserver != null){
            mObserver.cancel();
        }
        if(mObserverEquipment != null){
            mObserverEquipment.cancel();
        }
        mView = null;
        mViewModifyMaterialCountView = null;
        mViewEquipmentView = null;
        mViewAddMaterialCountView = null;
    }
}
