/*
 * Fetches the scanned equipment list for stock-in through the getSweepEquipmentList call and hands
 * it to the view. Only a "0000" code with a non-null list reaches bindData. Other codes, or a null
 * list, give a fixed failure message. Request errors go through ErrorHelper. unbindView cancels
 * the pending observer and clears the view, so late callbacks do nothing.
 */
package com.evveno.osp.n.manage.device.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.device.entities.ScanListEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

/**
 * 获取设备设备列表相关Presenter
 */

public class DeviceInPresenterImpl implements DeviceInContract.Presenter {

    private DeviceInContract.View mView;
    /**
     * Replaced on every getRequest, so only the most recent request can be cancelled.
     */
    private BaseObserver<ScanListEntity> mObserver;

    public DeviceInPresenterImpl(DeviceInContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getRequest(@NonNull Map<String, String> param) {
        mObserver = new BaseObserver<ScanListEntity>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(ScanListEntity data) {
                // Putting the literal first keeps a null code from throwing; it is treated as a
                // failure.
                if ("0000".equals(data.getCode())) {
                    // A null list is reported as a failure, but an empty list is still passed to
                    // bindData.
                    if (data.getEquipmentList() == null) {
                        // The null check on the view is repeated on each path because the reply
                        // may arrive after unbindView.
                        if (mView == null) {
                            return;
                        }
                        mView.onError("操作失败");
                        return;
                    }
                    if (mView == null) {
                        return;
                    }
                    mView.bindData(data.getEquipmentList());
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onError("操作失败");
                }
            }
        };
        // The observer is stored before the request starts, so unbindView can cancel it while the
        // request is still running.
        RxRequest.request(HttpUtil.getInstance().getSweepEquipmentList(param), mObserver);
    }

    @Override
    public void unbindView() {
        // Skipped when no request has been made yet.
        if (mObserver != null) {
            mObserver.cancel();
        }
        mView = null;
    }
}
