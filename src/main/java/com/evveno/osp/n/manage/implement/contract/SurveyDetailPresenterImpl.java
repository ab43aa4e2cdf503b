/*
 * Sends survey-completion and survey-edit requests through RxRequest and routes each outcome to
 * the bound view. Each public method builds a new BaseObserver, stores it in one of two fields and
 * passes it with the HttpUtil request. A code of "0000" selects the success callback, any other
 * code selects the failure callback, and a thrown error goes to onError with a message from
 * ErrorHelper. The First variants call the same two HttpUtil methods but report to the
 * First-suffixed view callbacks. unbindView cancels the held observers and clears mView, and every
 * callback checks mView first, so results that arrive afterwards are dropped.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.implement.entities.SurveyDetailEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 调研
 */
public class SurveyDetailPresenterImpl implements SurveyDetailContract.Presenter {

    /**
     * Set by the constructor and cleared by unbindView; every callback returns early when it is
     * null, so the view is not called after unbinding.
     */
    private SurveyDetailContract.View mView;
    /**
     * Shared by toFinishEnvirSurvey and toFinishEnvirSurveyFirst; each call replaces the
     * reference, so unbindView cancels only the most recent of these requests.
     */
    private BaseObserver<SurveyDetailEntity> mObserver;
    /**
     * Shared in the same way by editEnvirSurvey and editEnvirSurveyFirst.
     */
    private BaseObserver<JsonObject> mJsonObjectBaseObserver;

    public SurveyDetailPresenterImpl(SurveyDetailContract.View view) {
        mView = view;
    }

    @Override
    public void unbindView() {
        // Either field is still null if no request of that kind was made, hence the null checks
        // before cancel.
        if (mJsonObjectBaseObserver != null) mJsonObjectBaseObserver.cancel();
        if (null != mObserver) mObserver.cancel();
        mView = null;
    }

    @Override
    public void toFinishEnvirSurvey(@NonNull Map<String, String> requestParams) {
        mObserver = new BaseObserver<SurveyDetailEntity>() {
            @Override
            public void onError(Throwable e) {
                if(null == mView) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(SurveyDetailEntity surveyDetailEntity) {
                // Calling equals on the literal means a null code takes the failure branch instead
                // of throwing; only exactly "0000" counts as success.
                if ("0000".equals(surveyDetailEntity.getCode())) {
                    if(null == mView) return;
                    mView.onSuccess(surveyDetailEntity);
                } else {
                    if(null == mView) return;
                    mView.onFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().toFinishEnvirSurvey(requestParams), mObserver);
    }

    @Override
    public void editEnvirSurvey(@NonNull Map<String, String> requestParams) {
        mJsonObjectBaseObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                if(null == mView) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // The response must contain a code member: Gson's get returns null when the member
                // is absent, and getAsString would then fail before either callback runs.
                if ("0000".equals(jsonObject.get("code").getAsString())) {
                    if(null == mView) return;
                    mView.editSuccess();
                } else {
                    if(null == mView) return;
                    mView.editFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().editEnvirSurvey(requestParams), mJsonObjectBaseObserver);
    }

    @Override
    public void toFinishEnvirSurveyFirst(@NonNull Map<String, String> requestParams) {
        // Same request flow as toFinishEnvirSurvey, but it reports through onSuccessFirst and
        // onFailedFirst.
        mObserver = new BaseObserver<SurveyDetailEntity>() {
            @Override
            public void onError(Throwable e) {
                if(null == mView) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(SurveyDetailEntity surveyDetailEntity) {
                if ("0000".equals(surveyDetailEntity.getCode())) {
                    if(null == mView) return;
                    mView.onSuccessFirst(surveyDetailEntity);
                } else {
                    if(null == mView) return;
                    mView.onFailedFirst();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().toFinishEnvirSurvey(requestParams), mObserver);
    }

    @Override
    public void editEnvirSurveyFirst(@NonNull Map<String, String> requestParams) {
        // Same flow as editEnvirSurvey, but it reports through editSuccessFirst and
        // editFailedFirst.
        mJsonObjectBaseObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                if(null == mView) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if ("0000".equals(jsonObject.get("code").getAsString())) {
                    if(null == mView) return;
                    mView.editSuccessFirst();
                } else {
                    if(null == mView) return;
                    mView.editFailedFirst();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().editEnvirSurvey(requestParams), mJsonObjectBaseObserver);
    }

}
