/*
 * Loads supplier details through HttpUtil and RxRequest and passes them to the bound view. Code
 * "0000" leads to bindData, any other code to onError with a fixed message, and request errors to
 * onError with ErrorHelper's text. unbindView() cancels the newest observer and clears the view so
 * later callbacks are ignored.
 */
package com.evveno.osp.n.manage.resource.contract;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.resource.entities.SupplierDetailEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class SupplierPresenterImpl implements SupplierContract.Presenter {

    private SupplierContract.View<SupplierDetailEntity> mView;
    /**
     * Replaced on each getData call, so only the last request can be cancelled.
     */
    private BaseObserver<SupplierDetailEntity> mObserver;

    public SupplierPresenterImpl(SupplierContract.View<SupplierDetailEntity> view) {
        this.mView = view;
    }

    @Override
    public void getData(Map<String, String> param) {
        mObserver = new BaseObserver<SupplierDetailEntity>() {
            @Override
            public void onError(Throwable e) {
                // After unbindView() the view is gone, and the error is dropped.
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(SupplierDetailEntity bean) {
                // The constant comes first, so a missing code is treated as failure, not a
                // NullPointerException.
                if ("0000".equals(bean.getCode())) {
                    if (mView == null) {
                        return;
                    }
                    mView.bindData(bean);
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onError("操作失败");
                }
            }
        };
        // Sends the request at once; results come back through mObserver.
        RxRequest.request(HttpUtil.getInstance().getSupplierDetail(param),mObserver);
    }

    @Override
    public void unbindView() {
        // Skipped when no request was ever made.
        if (mObserver != null){
            mObserver.cancel();
        }
        mView = null;
    }
}
