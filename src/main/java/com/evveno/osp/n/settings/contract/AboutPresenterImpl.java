/*
 * Requests the about page through HttpUtil and RxRequest and reports the result to the view given
 * at construction. Only the latest request's observer is kept, and unbindView cancels it and
 * detaches the view.
 */
package com.evveno.osp.n.settings.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.settings.entities.AboutEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

/**
 *
 * 关于实现类
 */
public class AboutPresenterImpl implements AboutContract.Presenter{

    /**
     * Overwritten by each getAboutPage call, so unbindView can cancel only the most recent
     * request.
     */
    private BaseObserver<AboutEntity> mObserver;
    private AboutContract.View         mView;

    public AboutPresenterImpl(AboutContract.View view) {
        this.mView = view;
    }

    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        // After this, any callback that still arrives is dropped by the null checks below.
        mView = null;
    }

    @Override
    public void getAboutPage(@NonNull String appId) {
        mObserver = new BaseObserver<AboutEntity>() {
            @Override
            public void onNext(AboutEntity entity) {
                // "0000" is the only code treated as success; any other code reaches the view as
                // the fixed failure text "操作失败" rather than the server's own message.
                if ("0000".equals(entity.getCode())) {//返回信息成功
                    if (mView != null) {
                        mView.onSuccess(entity);
                    }
                } else {
                    if (mView != null) {
                        mView.onError("操作失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onError(ErrorHelper.getMessage(e));
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getAboutPage(appId), mObserver);
    }
}
