/*
 * Saves a project document remark for one list item through the addDocument endpoint and reports
 * the outcome to a view, passing back the item's position on success. A reply code of "0000" means
 * success and any other code means failure. Request errors go to onError with a message from
 * ErrorHelper, and unbindView cancels the latest observer and clears the view so callbacks stop.
 */
package com.evveno.osp.n.common.photo.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 图片契约实现<br>
 */

public class ProjectFilePresenterImpl implements PhotoContract.ProjectFilePresenter {
    private PhotoContract.ProjectFileView mProjectFileView;
    /**
     * This is replaced on every call, so only the latest request can be cancelled.
     */
    private BaseObserver<JsonObject> mObserver;

    public ProjectFilePresenterImpl(PhotoContract.ProjectFileView detailView) {
        this.mProjectFileView = detailView;
    }

    @Override
    public void saveRemark(final int position, @NonNull Map<String, String> params) {
        String url = "projectmanager/addDocument.do";
        mObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                if ("0000".equals(result.get("code").getAsString())) {
                    if (mProjectFileView == null) {
                        return;
                    }
                    mProjectFileView.onSuccess(position);
                } else {
                    if (mProjectFileView == null) {
                        return;
                    }
                    mProjectFileView.onFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mProjectFileView == null) {
                    return;
                }
                mProjectFileView.onError(ErrorHelper.getMessage(e));
            }
        };
        RxRequest.request(HttpUtil.getInstance().saveRemark(url, params), mObserver);
    }

    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        mProjectFileView = null;
    }
}
