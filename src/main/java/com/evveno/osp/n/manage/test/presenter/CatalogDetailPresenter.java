/*
 * Loads one catalog's detail for a page that implements BaseRequestView, building on
 * FastBasePagePresenter, which supplies mRequestView. postRequest flattens the parameter bean into
 * a string map, sends it through RxRequest and reports the outcome to the view. destory cancels
 * the request before dropping the view.
 */
package com.evveno.osp.n.manage.test.presenter;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.common.basehttp.BaseRequestView;
import com.evveno.osp.n.common.basehttp.FastBasePagePresenter;
import com.evveno.osp.n.manage.test.entities.response.CatalogDetailBean;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

/**
 * 清单详细Presenter
 */

public class CatalogDetailPresenter extends FastBasePagePresenter{

    /**
     * Replaced on each postRequest without cancelling the earlier observer, so cancelAll cancels
     * only the current one.
     */
    private BaseObserver<BaseHasDataKeyResponse<CatalogDetailBean>> mObserver;

    public CatalogDetailPresenter(BaseRequestView requestView) {
        super(requestView);
    }

    @Override
    public void postRequest(@NonNull BaseRequestParm parm) {
        // Only code "0000" goes to the view as data; any other code is reported as a failure.
        mObserver = new BaseObserver<BaseHasDataKeyResponse<CatalogDetailBean>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<CatalogDetailBean> response) {
                if(mRequestView!=null){
                    if ("0000".equals(response.getCode())) {
                        CatalogDetailBean data = response.getData();
                        mRequestView.setViewDataOnRequestSuccess(data);
                    } else {
                        // The server message is passed on as given, even when it is empty.
                        mRequestView.setViewOnRequestFail(response.getMessage());
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(mRequestView!=null){
                    // Errors reach the view as text from ErrorHelper.getMessage; the null check
                    // drops a result that arrives after destory.
                    mRequestView.setViewOnRequestFail(ErrorHelper.getMessage(e));
                }
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getCatalogDetailById(map), mObserver);
    }

    /**
     * 释放资源
     */
    public void destory() {
        cancelAll();
        // Cleared after cancelling, so both callbacks above find null and skip the view.
        mRequestView = null;
    }

    /**
     * 取消所有任务.
     */
    public void cancelAll() {
        if (mObserver != null) {
            mObserver.cancel();
        }
    }
}
