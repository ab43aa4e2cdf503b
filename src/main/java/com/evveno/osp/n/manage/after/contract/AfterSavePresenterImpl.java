/*
 * Fetches work order details and saves maintenance time over HTTP, then reports results to the
 * view given at construction. Each constructor sets only one of the two view fields and leaves the
 * other null. Every callback checks its own view first, so a result for a missing view is dropped.
 * unbindView cancels any pending observers and clears both views, so responses that arrive later
 * are ignored.
 */
package com.evveno.osp.n.manage.after.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.after.entities.OrderDetailEntity;
import com.evveno.osp.n.profile.entities.BaseEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class AfterSavePresenterImpl implements AfterContract.SavePresenter {

    private AfterContract.View mView;
    private AfterContract.SaveView mSaveView;
    /**
     * Each call replaces these observers, so unbindView cancels only the most recent request of
     * each kind.
     */
    private BaseObserver<OrderDetailEntity> mObserver;
    private BaseObserver<BaseEntity> mEntityBaseObserver;

    public AfterSavePresenterImpl(AfterContract.View view) {
        mView = view;
    }

    public AfterSavePresenterImpl(AfterContract.SaveView saveView) {
        mSaveView = saveView;
    }

    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        if (mEntityBaseObserver != null) {
            mEntityBaseObserver.cancel();
        }
        mView = null;
        mSaveView = null;
    }

    @Override
    public void getWorkOrderDetail(@NonNull String orderWorkId, @NonNull String role) {
        mObserver = new BaseObserver<OrderDetailEntity>() {
            @Override
            public void onNext(OrderDetailEntity orderDetailEntity) {
                if (null != mView) {
                    mView.bindData(orderDetailEntity);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base class handles the error first. After that, the view gets a readable
                // message from ErrorHelper.
                super.onError(e);
                if (null == mView) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }
        };
        RxRequest.request(HttpUtil.getInstance().getWorkOrderDetail(orderWorkId, role), mObserver);
    }

    @Override
    public void updateMaintenanceTime(@NonNull Map<String, String> paramMap) {
        mEntityBaseObserver = new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                // Only a response code equal to "0000" counts as success. Any other code reports
                // the fixed message "操作失败" and does not pass on the server's message.
                if ("0000".equals(baseEntity.getCode())) {
                    if (null == mSaveView) {
                        return;
                    }
                    mSaveView.onSaveSuccess();
                } else {
                    if (null == mSaveView) {
                        return;
                    }
                    mSaveView.onError("操作失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null == mSaveView) {
                    return;
                }
                // Network or parsing failures reach the same onError method as rejected codes, but
                // with the message taken from the exception.
                mSaveView.onError(ErrorHelper.getMessage(e));
            }
        };
        RxRequest.request(HttpUtil.getInstance().updateMaintenanceTime(paramMap), mEntityBaseObserver);
    }

}
