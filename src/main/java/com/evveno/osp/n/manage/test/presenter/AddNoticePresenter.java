/*
 * Drives the add-notice screen: it loads grade and class data for a chosen section and submits the
 * notice form, sending each result back to the activity. Both requests flatten the parameter bean
 * into a string map with GsonUtils.bean2Map and run through RxRequest with an observer kept in a
 * field. A request succeeds only when the response code is "0000". Every callback checks the
 * activity for null, so after destory no result reaches the screen.
 */
package com.evveno.osp.n.manage.test.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.ExperimentNoticeAddActivity;
import com.evveno.osp.n.manage.test.entities.response.GradeAndClassInfoBean;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.List;
import java.util.Map;

public class AddNoticePresenter {
    /**
     * Protected so EditNoticePresenter can use it in its own submit callbacks; it is null after
     * destory.
     */
    protected ExperimentNoticeAddActivity activity;
    private BaseObserver<BaseHasDataKeyResponse<List<GradeAndClassInfoBean>>> mObserver;
    private BaseObserver<BaseHasDataKeyResponse> mObserverForSubmit;

    public AddNoticePresenter(ExperimentNoticeAddActivity activity) {
        this.activity = activity;
    }

    public void getGradeAndClassBySection(@NonNull BaseRequestParm parm) {
        // This request never shows the loading dialog itself but hides it on every outcome. Each
        // call replaces mObserver, so cancelAll reaches only the most recent one.
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<GradeAndClassInfoBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<GradeAndClassInfoBean>> response) {
                if (activity == null) {
                    return;
                }
                activity.hideLoadingDialog();
                if ("0000".equals(response.getCode())) {
                    if (activity == null) {
                        return;
                    }
                    List<GradeAndClassInfoBean> data = response.getData();
                    activity.onRequestBySectionSuccess(data);
                } else {
                    // Any code other than "0000" reports the fixed text 请求失败 and ignores the
                    // server message, unlike submitNoticeInfo.
                    activity.onRequestBySectionFail("请求失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (activity == null) return;
                activity.hideLoadingDialog();
                // Failures that reach onError are turned into display text by
                // ErrorHelper.getMessage.
                activity.onRequestBySectionFail(ErrorHelper.getMessage(e));
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getGradeAndClassInfoBySectionId(map), mObserver);
    }


    /**
     * 提交
     * @param parm
     */
    public void submitNoticeInfo(BaseRequestParm parm) {
        if(activity!=null){
            // The dialog shown here is hidden in every branch of the observer below, as long as
            // the activity is still attached.
            activity.showLoadingDialog("保存中...");
        }

        mObserverForSubmit = new BaseObserver<BaseHasDataKeyResponse>() {
            @Override
            public void onNext(BaseHasDataKeyResponse response) {
                if ("0000".equals(response.getCode())) {
                    if(activity!=null){
                        activity.hideLoadingDialog();
                        activity.onSaveSuccess();
                    }
                } else {
                    if(activity!=null){
                        String message = response.getMessage();
                        activity.hideLoadingDialog();
                        // The server message is used when present; an empty or null one falls back
                        // to 请求失败.
                        activity.onSaveFaild(TextUtils.isEmpty(message) ? "请求失败" : message);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(activity!=null){
                    activity.hideLoadingDialog();
                    activity.onSaveFaild(ErrorHelper.getMessage(e));
                }
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().submitNoticeInfo(map), mObserverForSubmit);

    }

    /**
     * 释放资源
     */
    public void destory() {
        // Cancels both observers before clearing the activity, so any callback that still arrives
        // finds it null and returns.
        cancelAll();
        activity = null;
    }

    /**
     * 取消所有任务.
     */
    public void cancelAll() {
        if (mObserver != null) {
            mObserver.cancel();
        }

        if (mObserverForSubmit != null) {
            mObserverForSubmit.cancel();
        }
    }

}
