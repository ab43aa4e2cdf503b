/*
 * Requests a device's details for a view and hands the reply back unchecked. Each getDeviceDetail
 * call builds a new observer and passes it, with HttpUtil's request, to RxRequest. unbindView
 * cancels the stored observer and drops the view.
 */
package com.evveno.osp.n.scan.contract;

import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

/**
 * 设备详情请求
 */

public class DeviceDetailPresenterImpl implements DeviceDetailContract.Presenter {

    private DeviceDetailContract.View mView;

    private BaseObserver<DeviceDetailEntity> mObserver;

    public DeviceDetailPresenterImpl(DeviceDetailContract.View view) {
        mView = view;
    }

    /**
     * Both lookups go to the same address; the map already carries "SN" or "equipmentId".
     */
    @Override
    public void getDeviceDetail(boolean isSn, Map<String, String> map) {
        // Each call replaces mObserver, so unbindView cancels only the most recent request.
        mObserver = new BaseObserver<DeviceDetailEntity>() {
            @Override
            public void onNext(DeviceDetailEntity deviceDetailEntity) {
                // After unbindView, mView is null, so a reply arriving later is dropped.
                if (mView == null) return;
                mView.onSuccess(deviceDetailEntity);
            }
        };
        RxRequest.request(HttpUtil.getInstance().getDeviceDetail(map), mObserver);
    }

    @Override
    public void unbindView() {
        if (mObserver != null) mObserver.cancel();
        mView = null;
    }
}
