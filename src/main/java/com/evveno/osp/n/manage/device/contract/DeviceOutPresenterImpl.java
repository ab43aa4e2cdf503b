/*
 * Fetches the scanned equipment list for stock-out through the getSweepEquipmentListOut call. It
 * applies the same rules as the stock-in list presenter. A "0000" code with a non-null list goes
 * to bindData. A null list or any other code gives a fixed failure message. Request errors pass
 * through ErrorHelper. unbindView cancels the request and drops the view.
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
 * 获取设备列表相关Presenter
 */

public class DeviceOutPresenterImpl implements DeviceOutContract.Presenter {

    private DeviceOutContract.View mView;
    /**
     * Overwritten on each getRequest, so unbindView cancels only the last request.
     */
    private BaseObserver<ScanListEntity> mObserver;

    public DeviceOutPresenterImpl(DeviceOutContract.View mView) {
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
                if ("0000".equals(data.getCode())) {
                    // A null list is treated as a failure even when the code is "0000"; an empty
                    // list is still bound.
                    if (data.getEquipmentList() == null) {
                        if (mView == null) {
                            return;
                        }
                        mView.onError("操作失败");
                        return;
                    }
                    // The view is checked on each path because the reply may come after
                    // unbindView.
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
        RxRequest.request(HttpUtil.getInstance().getSweepEquipmentListOut(param), mObserver);
    }

    @Override
    public void unbindView() {
        // Guards the case where no request was ever made.
        if (mObserver != null) {
            mObserver.cancel();
        }
        mView = null;
    }
}
