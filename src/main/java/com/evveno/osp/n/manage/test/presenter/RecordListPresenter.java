/*
 * Loads the year options for the record list filter for ExperimentRecordListFragment. The
 * parameter bean is flattened into a string map and sent through RxRequest, and on success the
 * whole response, not just its list, goes to the fragment. Each call cancels the last request, and
 * destory cancels before dropping the fragment.
 */
package com.evveno.osp.n.manage.test.presenter;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseRequestObserver;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.ExperimentRecordListFragment;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordYearListBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordYearListResponse;
import com.common.rxrequest.RxRequest;

import java.util.List;
import java.util.Map;

/**
 * ExperimentRecordListFragment的Presenter
 */

public class RecordListPresenter {
    ExperimentRecordListFragment fragment;
    private BaseRequestObserver<FilterRecordYearListResponse<List<FilterRecordYearListBean>>> mObserver;

    public RecordListPresenter(ExperimentRecordListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取筛选下拉框数据
     */
    public void getYearList(BaseRequestParm parm) {
        cancelAll();
        mObserver = new BaseRequestObserver<FilterRecordYearListResponse<List<FilterRecordYearListBean>>>() {
            @Override
            public void onJsonResultSuccess(FilterRecordYearListResponse<List<FilterRecordYearListBean>> bean,String message) {
                // An empty or missing year list is treated as a failure: onResultFail is called
                // directly with code -1 and 请求失败, so the fragment takes the same failure path as
                // for a server error.
                if(bean.getData()==null||bean.getData().size()<=0){
                    onResultFail("-1","请求失败");
                }else{
                    fragment.onRequestYearDataSuccess(bean);
                }
            }

            @Override
            public void onResultFail(String resultCode,String message) {
                fragment.onRequestYearDataFail(message);
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getRecordFilterYearData(map), mObserver);
    }

    /**
     * 释放资源
     */
    public void destory() {
        cancelAll();
        fragment = null;
    }

    /**
     * 取消所有任务.
     */
    public void cancelAll() {
        if (mObserver != null) {
            mObserver.cancel();
            // Clearing the field after cancelling means a second cancelAll, including the one at
            // the start of getYearList, skips the cancel.
            mObserver = null;
        }
    }

}
