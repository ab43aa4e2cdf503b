/*
 * Sends a device description record through HttpUtil and RxRequest and turns the response code
 * into View callbacks. Each saveDeviceDesc call replaces the stored observer, so cancel and
 * unbindView stop only the latest request. unbindView cancels first and then nulls the view, and
 * every callback checks the view for null, so a response that arrives later is dropped.
 */
package com.evveno.osp.n.scan.device.desc.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.profile.entities.BaseEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

public class DeviceDescRecordImpl implements DeviceDescRecordContract.Presenter {

    private DeviceDescRecordContract.View mView;

    private BaseObserver<BaseEntity> mObserver;


    public DeviceDescRecordImpl(DeviceDescRecordContract.View view) {
        mView = view;
    }

    @Override
    public void unbindView() {
        cancelRequest();
        mView = null;
    }

    private void cancelRequest() {
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    @Override
    public void saveDeviceDesc(@NonNull String id, @NonNull String equipmentId, @NonNull String desc) {
        mObserver = new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity entity) {
                // Code 0000 means success and 1601 reports that the device does not exist. Any
                // other code, and any error, gives the generic failure message.
                if ("0000".equals(entity.getCode())) {
                    if (mView != null) {
                        mView.onSuccess();
                    }
                } else if ("1601".equals(entity.getCode())) {
                    if (mView != null) {
                        mView.onFailed("设备不存在");
                    }
                } else {
                    if (mView != null) {
                        mView.onFailed("操作失败");
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.onFailed("操作失败");
                }
            }
        };
        // Only the description is trimmed; id and equipmentId are sent as given.
        RxRequest.request(HttpUtil.getInstance().addEquipmentRecord(id, equipmentId, desc.trim()), mObserver);
    }

    @Override
    public void cancel() {
        cancelRequest();
    }
}
