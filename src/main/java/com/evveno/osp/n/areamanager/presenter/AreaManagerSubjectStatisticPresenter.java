/*
 * Loads subject rate statistics for AreaManagerSubjectStatisticsActivity and returns the total and
 * data list, or the failure message, to it. getSubjectRate converts the request bean to a string
 * map with GsonUtils, sends it through RxRequest and keeps the observer so cancelAll can cancel
 * it. destory cancels first and then clears the activity reference, making it the final call in
 * the activity's life.
 */
package com.evveno.osp.n.areamanager.presenter;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.areamanager.AreaManagerSubjectStatisticsActivity;
import com.evveno.osp.n.areamanager.entity.home.SubjectStatisticsResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestObserver;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class AreaManagerSubjectStatisticPresenter {
    AreaManagerSubjectStatisticsActivity activity;
    /**
     * Only one observer is kept; each getSubjectRate call replaces the previous one, so cancelAll
     * affects only the newest request.
     */
    private BaseRequestObserver<SubjectStatisticsResponse> mGetDetailObserver;

    public AreaManagerSubjectStatisticPresenter(AreaManagerSubjectStatisticsActivity activity) {
        this.activity = activity;
    }


    public void getSubjectRate(BaseRequestParm parm){
        mGetDetailObserver = new BaseRequestObserver<SubjectStatisticsResponse>() {

            @Override
            public void onJsonResultSuccess(SubjectStatisticsResponse response, String requestId) {
                // Total and data are read from the same result and passed as two separate
                // arguments; the error code on the failure path is not forwarded.
                activity.onRequestDetailDataSuccess(response.getResult().getTotal(),response.getResult().getData());
            }

            @Override
            public void onResultFail(String code, String msg) {
                activity.onRequestDetailDataFail(msg);
            }

        };
        Map<String, String> map = GsonUtils.bean2Map(parm);

        RxRequest.request(HttpUtil.getInstance().getAreaManagerSubjectRate(map),mGetDetailObserver);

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
