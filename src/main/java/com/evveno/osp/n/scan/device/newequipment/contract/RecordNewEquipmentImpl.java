/*
 * Sends the parameter map to one of two HttpUtil endpoints through RxRequest, then turns the reply
 * into a view callback. The reply code picks the outcome: "0000" reports success, "1601" and
 * "1600" each report their own fixed message, any other code reports a generic message, and a
 * transport error reports ErrorHelper's text. The view and the current observer are shared fields.
 * After unbindView cancels that observer and clears the view, the null checks make late replies do
 * nothing.
 */
package com.evveno.osp.n.scan.device.newequipment.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.profile.entities.BaseEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

/**
 * 扫码设备说明
 */

public class RecordNewEquipmentImpl implements RecordNewEquipmentContract.Presenter {

    /**
     * Set by the constructor and cleared by unbindView. Every callback checks it for null before
     * using it.
     */
    private RecordNewEquipmentContract.View mView;

    /**
     * Holds only the observer of the latest save or add call; each call overwrites it.
     */
    private BaseObserver<BaseEntity> mObserver;

    public RecordNewEquipmentImpl(RecordNewEquipmentContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void unbindView() {
        // Null until the first request, so unbinding before any call skips the cancel.
        if (mObserver != null) {
            mObserver.cancel();
        }
        mView = null;
    }

    @Override
    public void saveDeviceDesc(@NonNull Map<String, String> params) {
        mObserver = new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                // Comparing against the literal means a null code does not throw; it falls through
                // to the generic failure branch.
                if ("0000".equals(baseEntity.getCode())) {

                    if (mView != null) {
                        mView.onSuccess();
                    }

                } else if ("1601".equals(baseEntity.getCode())) {

                    // 设备不存在
                    if (mView != null) {
                        mView.onFailed("设备不存在");
                    }
                } else if ("1600".equals(baseEntity.getCode())) {

                    // 该设备已存在未入库设备列表中
                    if (mView != null) {
                        mView.onFailed("该设备已存在未入库设备列表中");
                    }

                } else {
                    // 操作失败
                    if (mView != null) {
                        mView.onFailed("操作失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the view gets the message ErrorHelper derives
                // from the throwable.
                super.onError(e);
                if (mView != null) {
                    mView.onFailed(ErrorHelper.getMessage(e));
                }
            }
        };
        // The observer is stored before the request starts, so a later unbindView can cancel it.
        RxRequest.request(HttpUtil.getInstance().updateStoreagedEquipment(params), mObserver);
    }

    @Override
    public void addDeviceDesc(@NonNull Map<String, String> params) {
        mObserver = new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                if ("0000".equals(baseEntity.getCode())) {

                    if (mView != null) {
                        mView.onSuccess();
                    }
                } else if ("1601".equals(baseEntity.getCode())) {

                    // 设备不存在
                    if (mView != null) {
                        mView.onFailed("设备不存在");
                    }
                } else if ("1600".equals(baseEntity.getCode())) {

                    // 该设备已存在未入库设备列表中
                    if (mView != null) {
                        mView.onFailed("该设备已存在未入库设备列表中");
                    }
                } else {
                    // 操作失败
                    if (mView != null) {
                        mView.onFailed("操作失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.onFailed(ErrorHelper.getMessage(e));
                }
            }
        };
        // Reply handling is the same as in saveDeviceDesc; only the HttpUtil endpoint differs.
        RxRequest.request(HttpUtil.getInstance().addStoreagedEquipment(params), mObserver);
    }

}
