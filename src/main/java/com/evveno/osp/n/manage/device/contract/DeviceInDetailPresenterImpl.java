/*
 * Submits a batch through the getBatchAddEquipment call and routes the reply to the view by its
 * code. A code of "0000" calls onSuccess. A code of "1600" passes the reply's error list to
 * bindData. Any other code gives a fixed failure message. A transport failure is turned into text
 * by ErrorHelper. After unbindView the view reference is null, so any callback that still arrives
 * returns early.
 */
package com.evveno.osp.n.manage.device.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.device.entities.EquipmentErrorEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

/**
 * 设备进行入库或者是出库操作 -- 结果
 */

public class DeviceInDetailPresenterImpl implements DeviceInDetailContract.Presenter {

    private DeviceInDetailContract.View mView;
    /**
     * Holds only the observer of the latest getRequest call; a second call replaces it, so
     * unbindView cancels only that latest request.
     */
    private BaseObserver<EquipmentErrorEntity> mObserver;

    public DeviceInDetailPresenterImpl(DeviceInDetailContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getRequest(@NonNull Map<String, String> param) {
        mObserver = new BaseObserver<EquipmentErrorEntity>() {
            @Override
            public void onNext(EquipmentErrorEntity data) {
                // The comparisons start from the literal, so a null code does not throw; it falls
                // through to the failure branch.
                if ("0000".equals(data.getCode())) {
                    // Every branch checks the view again because the reply may arrive after
                    // unbindView has cleared it.
                    if (mView == null) {
                        return;
                    }
                    mView.onSuccess();
                } else if ("1600".equals(data.getCode())) {
                    if (mView == null) {
                        return;
                    }
                    // The list is passed on unchecked, so bindData may receive null if the reply
                    // carries no error list.
                    mView.bindData(data.getErrorList());
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onError("操作失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }
        };
        RxRequest.request(HttpUtil.getInstance().getBatchAddEquipment(param), mObserver);
    }

    @Override
    public void unbindView() {
        // The observer is null if getRequest was never called, so the cancel is skipped.
        if (mObserver != null) {
            mObserver.cancel();
        }
        mView = null;
    }
}
