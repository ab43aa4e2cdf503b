/*
 * Posts a request through HttpUtil and RxRequest and routes the reply to the bound view according
 * to its "code" field. postRequest builds a new observer for each call and re-parses the Gson
 * reply as an org.json object. Only code 0000 reaches onSuccess. Code 0003 instead posts
 * ProjectNotExistsEvent on the default EventBus and does not notify the view. unbindView cancels
 * the latest observer and clears the view, and every view call is null-checked, so callbacks that
 * run after unbinding skip the view.
 */
package com.evveno.osp.n.common;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.project.entities.ProjectNotExistsEvent;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BasePresenterImpl
 */

public class BasePresenterImpl implements BaseContract.Presenter {
    /**
     * Null after unbindView; every callback checks it before use.
     */
    private BaseContract.View mView;
    /**
     * Replaced on each postRequest, so it refers only to the observer of the most recent request.
     */
    private BaseObserver<JsonObject> mBaseObserver;

    public BasePresenterImpl(BaseContract.View view) {
        mView = view;
    }

    @Override
    public void postRequest(@NonNull String path, @NonNull Map<String, String> params) {
        mBaseObserver = new BaseObserver<JsonObject>() {

            @Override
            public void onNext(JsonObject jsonObject) {
                try {
                    // Gson's text output is parsed again so the switch can use org.json; a parse
                    // failure goes to the view as the message ErrorHelper builds from the
                    // JSONException.
                    JSONObject response = new JSONObject(jsonObject.toString());

                    // A missing code reads as an empty string. Codes other than 0000, 9999 and
                    // 0003 are reported to the view as a failure.
                    switch (response.optString("code")) {
                        case "0000"://服务器响应成功
                            if (mView != null) {
                                mView.onSuccess(response);
                            }
                            break;
                        case "9999"://操作失败
                            if (mView != null) {
                                mView.onError("操作失败");
                            }
                            break;
                        case "0003":
                            // Code 0003 is reported only through the event bus; the view gets
                            // neither onSuccess nor onError for it.
                            EventBus.getDefault().post(new ProjectNotExistsEvent(true));//项目已不存在
                            break;
                        default:
                            if (mView != null) {
                                mView.onError("操作失败");
                            }
                            break;
                    }
                } catch (JSONException e) {
                    if (mView != null) {
                        mView.onError(ErrorHelper.getMessage(e));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onError(ErrorHelper.getMessage(e));
                }
            }
        };
        // Only starts the request; results arrive later through the observer built above.
        RxRequest.request(HttpUtil.getInstance().postRequest(path, params), mBaseObserver);
    }

    @Override
    public void unbindView() {
        // Null if postRequest was never called, so unbinding before any request only clears the
        // view.
        if (mBaseObserver != null) {
            mBaseObserver.cancel();
        }
        mView = null;
    }
}
