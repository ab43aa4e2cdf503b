/*
 * Presenter that runs one list request at a time for a LoadMoreContract.View. Each getRequest
 * replaces mObserver with a new observer, so unbindView cancels only the most recent request
 * before dropping the view. A response counts as success only when its code is "0000" and the key
 * field is present. In that case each element of that array is converted to eClass through
 * GsonUtils, and the view gets the raw object first and then the list with totalPage. Responses
 * that fail this check report "操作失败", and thrown errors report ErrorHelper's message. Optional
 * unReadCount and flag fields are also posted as sticky EventBus events.
 */
package com.evveno.osp.n.common.loadmore;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.bean.DeviceDescFlagEvent;
import com.evveno.osp.n.login.entities.UnReadCountEvent;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 请求事件
 */

class LoadMorePresenterImpl<E> implements LoadMoreContract.Presenter {
    private LoadMoreContract.View<E> mView; //因为是统一的presenter，所以这个view的泛型是列表实体类型;
    private BaseObserver<JsonObject> mObserver;

    LoadMorePresenterImpl(LoadMoreContract.View<E> view) {
        mView = view;
    }

    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        mView = null;
    }

    @Override
    public void getRequest(@NonNull String url, @NonNull Map<String, String> mParams,final String key,final Class eClass) {
        // A new observer is created for every request, and only the last one is kept for
        // cancellation.
        mObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {

                if (jsonObject.has("code") && "0000".equals(jsonObject.get("code").getAsString()) &&
                        jsonObject.get(key)!=null) {
                    List<E> list = new ArrayList<>();
                    JsonArray jsonArray = jsonObject.get(key).getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        list.add((E) GsonUtils.json2Bean(jsonArray.get(i).toString(), eClass));
                    }
                    // Parsing happens before this check, so a response that arrives after
                    // unbindView is parsed and then dropped without touching the view.
                    if (mView == null) {
                        return;
                    }
                    mView.onRequestDataSuccess(jsonObject);
                    // A missing totalPage counts as 1, which makes the fragment's onLoadMore stop
                    // after the first page.
                    mView.bindData(list,jsonObject.get("totalPage")==null ? 1 : jsonObject.get("totalPage").getAsInt());
                    
                    if (jsonObject.has("unReadCount")) {
                        // These events are posted sticky, so subscribers that register later still
                        // receive the latest count or flag.
                        EventBus.getDefault().postSticky(new UnReadCountEvent(jsonObject.get("unReadCount").getAsInt()));
                    }

                    if(jsonObject.has("flag")){
                        EventBus.getDefault().postSticky(new DeviceDescFlagEvent(jsonObject.get("flag").getAsString()));
                    }

                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onError("操作失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mView == null) {
                    return;
                }
                // ErrorHelper turns the throwable into the text shown to the user.
                mView.onError(ErrorHelper.getMessage(throwable));
            }
        };
        RxRequest.request(HttpUtil.getInstance().getRequest(url,mParams), mObserver);
    }

}
