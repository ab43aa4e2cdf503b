/*
 * Loads one technical equipment detail record for AreaManagerTechEquipDetailActivity and reports
 * the result or the failure message back to it. getEquipDetail maps the request bean to strings
 * with GsonUtils, sends it through RxRequest and stores the observer for cancelAll. destory calls
 * cancelAll before it clears the activity reference, so cancelling happens while the activity is
 * still held.
 */
package com.evveno.osp.n.areamanager.presenter;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.areamanager.AreaManagerTechEquipDetailActivity;
import com.evveno.osp.n.areamanager.entity.home.TecheDeviceDetailResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestObserver;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class AreaManagerTechEquipDetailPresenter {
    AreaManagerTechEquipDetailActivity activity;
    /**
     * Stores only the last request's observer; calling getEquipDetail twice leaves the first
     * observer out of reach of cancelAll.
     */
    private BaseRequestObserver<TecheDeviceDetailResponse> mGetDetailObserver;

    public AreaManagerTechEquipDetailPresenter(AreaManagerTechEquipDetailActivity activity) {
        this.activity = activity;
    }


    public void getEquipDetail(BaseRequestParm parm){
        mGetDetailObserver = new BaseRequestObserver<TecheDeviceDetailResponse>() {

            @Override
            public void onJsonResultSuccess(TecheDeviceDetailResponse response, String requestId) {
                // The activity receives only the result object, and on failure only the message,
                // not the code.
                activity.onRequestDetailDataSuccess(response.getResult());
            }

            @Override
            public void onResultFail(String code, String msg) {
                activity.onRequestDetailDataFail(msg);
            }

        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getAreaManagerTechEquipDetail(map),mGetDetailObserver);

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
