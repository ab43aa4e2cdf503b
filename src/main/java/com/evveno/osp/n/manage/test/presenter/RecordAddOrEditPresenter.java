/*
 * Backs the screen that adds or edits an experiment record with three requests: fetching an id for
 * a new record, saving a new record and saving an edited one. Each request flattens its parameter
 * bean into a string map, runs through RxRequest and reports to the activity. The id request
 * checks the response code itself, while the two save requests let BaseRequestObserver choose
 * between success and failure. destory cancels whichever observers exist before dropping the
 * activity.
 */
package com.evveno.osp.n.manage.test.presenter;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestObserver;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.ExperimentRecordAddOrEditActivity;
import com.evveno.osp.n.manage.test.entities.response.GetUuidWhenAddRecordResponse;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class RecordAddOrEditPresenter {

    ExperimentRecordAddOrEditActivity activity;
    private BaseRequestObserver<BaseHasDataKeyResponse> mAddObserver;
    private BaseRequestObserver<BaseHasDataKeyResponse> mEditObserver;
    /**
     * This is a plain BaseObserver, so the response code is checked by hand in onNext.
     */
    private BaseObserver<GetUuidWhenAddRecordResponse> mGetUUIObserver;

    public RecordAddOrEditPresenter(ExperimentRecordAddOrEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取实验记录id
     * @param parm
     */
    public void getAddRecordUUID(BaseRequestParm parm){
        mGetUUIObserver = new BaseObserver<GetUuidWhenAddRecordResponse>() {
            @Override
            public void onNext(GetUuidWhenAddRecordResponse response) {
                if(activity==null) return;

                // Only code "0000" reaches the activity. Any other code, and any error, ends with
                // no callback to the screen, which then never receives an id.
                if("0000".equals(response.getCode())){
                    String UUID = response.getUUID();
                    activity.onGetExperimentIdSuccess(UUID);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getAddRecordUUID(map), mGetUUIObserver);
    }


    /**
     * 保存记录
     * @param parm
     */
    public void addRecord(BaseRequestParm parm){
        // The previous save is cancelled first, so after repeated calls only the latest save
        // observer reports back.
        if (mAddObserver != null) {
            mAddObserver.cancel();
        }
        mAddObserver = new BaseRequestObserver<BaseHasDataKeyResponse>() {

            @Override
            public void onJsonResultSuccess(BaseHasDataKeyResponse bean,String message) {
                activity.onAddRecordSuccess();
            }

            @Override
            public void onResultFail(String resultCode,String message) {
                activity.onAddRecordFail(message);
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().addExperimentRecord(map), mAddObserver);
    }

    public void editRecord(BaseRequestParm parm){
        // Same replacement rule as addRecord, applied to the edit request.
        if (mEditObserver != null) {
            mEditObserver.cancel();
        }
        mEditObserver = new BaseRequestObserver<BaseHasDataKeyResponse>() {
            @Override
            public void onJsonResultSuccess(BaseHasDataKeyResponse bean,String message) {
                activity.onEditRecordSuccess();
            }

            @Override
            public void onResultFail(String resultCode,String message) {
                activity.onEditRecordFail(message);
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().editExperimentRecord(map), mEditObserver);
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
        if (mGetUUIObserver != null) {
            mGetUUIObserver.cancel();
        }
        if (mAddObserver != null) {
            mAddObserver.cancel();
        }
        if (mEditObserver != null) {
            mEditObserver.cancel();
        }
    }

}
