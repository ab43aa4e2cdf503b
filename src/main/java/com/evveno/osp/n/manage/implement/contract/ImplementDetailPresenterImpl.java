/*
 * Loads and saves an implementation detail for one ImplementDetailContract.View.
 * toFinishedItDetail passes the response on as an org.json object, and editDetail reports success
 * only for response code "0000". Both methods store their observer in the single mObserver field,
 * so unbindView cancels whichever request ran last and then clears the view, after which any
 * callback returns early.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImplementDetailPresenterImpl implements ImplementDetailContract.Presenter {
    private ImplementDetailContract.View mView;
    private BaseObserver<JsonObject> mObserver;

    public ImplementDetailPresenterImpl(ImplementDetailContract.View view) {
        mView = view;
    }

    /**
     * 释放资源
     */
    @Override
    public void unbindView() {
        if(mObserver != null){
            mObserver.cancel();
        }
        mView = null;
    }

    /**
     * 智慧硬件设备管理实施详情(编辑进入)
     */
    @Override
    public void toFinishedItDetail(@NonNull Map<String, String> params) {
        mObserver = new BaseObserver<JsonObject>() {

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                try {
                    // Re-parses the Gson tree's string form into a JSONObject for onSuccess. A
                    // JSONException is reported through onError, just like a network failure.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    if (mView == null) return;
                    mView.onSuccess(jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mView == null) return;
                    mView.onError(ErrorHelper.getMessage(e));
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().toFinishedItDetail(params), mObserver);
    }

    /**
     * 智慧硬件设备管理实施详情（编辑保存时）
     */
    @Override
    public void editDetail(@NonNull Map<String, String> params) {
        mObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Any code other than "0000", e.g. "1506", leads to editFailed.
                if ("0000".equals(jsonObject.get("code").getAsString())) {
                    if (mView == null) return;
                    mView.editSuccess();
                } else {
                    if (mView == null) return;
                    mView.editFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().editDetail(params), mObserver);
    }
}
