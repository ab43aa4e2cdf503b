/*
 * Loads one info-build detail record for AreaManagerInfoBuildDetailActivity and reports either the
 * result or the failure message back to it. getInfoBuildDetail turns the request bean into a
 * string map with GsonUtils, sends it through RxRequest, and keeps the observer so cancelAll can
 * cancel it later. destory cancels first and only then drops the activity reference, so it belongs
 * at the end of the activity's life.
 */
package com.evveno.osp.n.areamanager.presenter;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.areamanager.AreaManagerInfoBuildDetailActivity;
import com.evveno.osp.n.areamanager.entity.home.InfoBuildDetailResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestObserver;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class AreaManagerInfoBuildDetailPresenter {
    AreaManagerInfoBuildDetailActivity activity;
    /**
     * Only the latest request's observer is kept; calling getInfoBuildDetail again replaces it, so
     * cancelAll then reaches only the newer request.
     */
    private BaseRequestObserver<InfoBuildDetailResponse> mGetDetailObserver;

    public AreaManagerInfoBuildDetailPresenter(AreaManagerInfoBuildDetailActivity activity) {
        this.activity = activity;
    }


    public void getInfoBuildDetail(BaseRequestParm parm){
        mGetDetailObserver = new BaseRequestObserver<InfoBuildDetailResponse>() {

            @Override
            public void onJsonResultSuccess(InfoBuildDetailResponse response, String requestId) {
                // Only the result part of the response is handed on; on failure the code is
                // dropped and only the message reaches the activity.
                activity.onRequestDetailDataSuccess(response.getResult());
            }

            @Override
            public void onResultFail(String code, String msg) {
                activity.onRequestDetailDataFail(msg);
            }

        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getAreaManagerInfoBuildDetail(map),mGetDetailObserver);

    }


    /**
     * 释放资源
     */
    public void destory() {
        cancelAll();
        activity = null;
    }

    public void cancelAll(){
        if (mGetDetailObserver!=null){
            mGetDetailObserver.cancel();
        }

    }
}
