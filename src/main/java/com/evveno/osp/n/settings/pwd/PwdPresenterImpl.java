/*
 * Sends a POST through HttpUtil and RxRequest and turns the reply into a call on the attached
 * view. Code "0000" leads to onSuccess with the parsed body. Any other code leads to onError with
 * a fixed message chosen by that code, and transport or parse failures lead to onError with a
 * message from ErrorHelper. Every callback checks mView, which unbindView clears, so nothing
 * reaches a view after it has been detached.
 */
package com.evveno.osp.n.settings.pwd;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.BaseContract;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码Presenter
 */
public class PwdPresenterImpl implements BaseContract.Presenter {

    private BaseContract.View mView;
    /**
     * Replaced on each postRequest call; unbindView cancels whichever observer was created last.
     */
    private BaseObserver<JsonObject> mObserver;

    public PwdPresenterImpl(BaseContract.View view) {
        mView = view;
    }

    @Override
    public void postRequest(@NonNull final String api, @NonNull Map<String, String> params) {
        mObserver = new BaseObserver<JsonObject>(){
            @Override
            public void onError(Throwable throwable) {
                if (mView != null) {
                    mView.onError(ErrorHelper.getMessage(throwable));
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                try {
                    // The Gson object is converted to org.json by reserialising it, since the view
                    // contract takes a JSONObject.
                    final JSONObject object = new JSONObject(jsonObject.toString());
                    // optString yields an empty string when code is absent, which falls to the
                    // default branch.
                    String code = object.optString("code");
                    switch (code) {
                        case "0000":
                            if (mView != null) {
                                mView.onSuccess(object);
                            }
                            break;
                        case "9999":
                            if (mView != null) {
                                mView.onError("操作失败");
                            }
                            break;
                        case "1004":
                            if (mView != null) {
                                mView.onError("请输入原密码");
                            }
                            break;
                        case "1005":
                            if (mView != null) {
                                mView.onError("请输入新密码");
                            }
                            break;
                        case "1006":
                            if (mView != null) {
                                mView.onError("密码错误,请再次输入");
                            }
                            break;
                        // Any code not listed, including a missing one, gets the same generic
                        // message as "9999".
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
        };
        // The observer is stored before the request starts, so unbindView can cancel it while the
        // call is in flight.
        RxRequest.request(HttpUtil.getInstance().postRequest(api, params),mObserver);
    }

    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        // Clearing the view is what makes the null checks in the observer drop late results.
        mView = null;
    }
}
