/*
 * Fetches one experiment record's detail for ExperimentRecordDetailActivity. The response carries
 * a list, and only its first entry goes to the activity. destory cancels the request and drops the
 * activity.
 */
package com.evveno.osp.n.manage.test.presenter;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestObserver;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.ExperimentRecordDetailActivity;
import com.evveno.osp.n.manage.test.entities.response.RecordDetailDataBean;
import com.common.rxrequest.RxRequest;

import java.util.List;
import java.util.Map;

/**
 * ExperimentRecordDetailActivity的Presenter
 */

public class RecordDetailPresenter {
    /**
     * Typed as a list of RecordDetailDataBean because that is what the response carries; only the
     * first element is used.
     */
    private BaseRequestObserver<BaseHasDataKeyResponse<List<RecordDetailDataBean>>> mGetDetailObserver;
    ExperimentRecordDetailActivity activity;

    public RecordDetailPresenter(ExperimentRecordDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求详情数据
     * @param parm
     */
    public void getRecordDetail(BaseRequestParm parm){
        // Cancelling first means that when this is called again, only the newest detail request
        // reports back.
        cancelAll();
        mGetDetailObserver = new BaseRequestObserver<BaseHasDataKeyResponse<List<RecordDetailDataBean>>>() {

            @Override
            public void onJsonResultSuccess(BaseHasDataKeyResponse<List<RecordDetailDataBean>> bean,String message) {
                // A null or empty list triggers neither callback, so the activity hears nothing. A
                // list with several records still delivers only the first one.
                if(bean.getData()==null||bean.getData().size()<=0) return;
                List<RecordDetailDataBean> data = bean.getData();
                activity.onRequestDetailDataSuccess(data.get(0));
            }

            @Override
            public void onResultFail(String resultCode,String message) {
                // The failure message is whatever BaseRequestObserver supplies.
                activity.onRequestDetailDataFail(message);
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getRecordDetail(map), mGetDetailObserver);
    }

    /**
     * 释放资源
     */
    public void destory() {
        cancelAll();
        activity = null;
    }

    /**
     * 取消所有任务.
     */
    public void cancelAll() {
        if (mGetDetailObserver != null) {
            mGetDetailObserver.cancel();
        }
    }

}
