/*
 * Reuses the add-notice presenter for editing: the grade and class lookup and the activity field
 * are inherited, and only submission is overridden so the form goes to the edit endpoint. The
 * constructor hands its activity to AddNoticePresenter, so the edit activity must be usable as an
 * ExperimentNoticeAddActivity.
 */
package com.evveno.osp.n.manage.test.presenter;

import android.text.TextUtils;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.ExperimentNoticeEditActivity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class EditNoticePresenter extends AddNoticePresenter {

    /**
     * This field is separate from the private field of the same name in AddNoticePresenter.
     */
    private BaseObserver<BaseHasDataKeyResponse> mObserverForSubmit;

    public EditNoticePresenter(ExperimentNoticeEditActivity activity) {
        super(activity);
    }

    @Override
    public void submitNoticeInfo(BaseRequestParm parm) {
        if(activity!=null){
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
                        activity.onSaveFaild(TextUtils.isEmpty(message)?"请求失败":message);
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
        RxRequest.request(HttpUtil.getInstance().submitEditNoticeInfo(map), mObserverForSubmit);

    }

}
