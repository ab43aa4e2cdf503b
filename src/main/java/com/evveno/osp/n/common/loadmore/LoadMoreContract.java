/*
 * Contract between a list screen and its request logic: the presenter fetches a URL with
 * parameters and parses one JSON array, and the view receives the raw response, the parsed page
 * with its total page count, or an error message.
 */
package com.evveno.osp.n.common.loadmore;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * 请求统一逻辑
 */

public interface LoadMoreContract {
    interface Presenter extends BasePresenter {
        /**
         * jsonKey names the array field in the response, and eClass is the type each array element
         * is parsed into.
         */
        void getRequest(@NonNull String url, @NonNull Map<String, String> mParams, String jsonKey, Class eClass);
    }

    interface View<E> {
        void bindData(List<E> list,int totalPage);

        void onError(String message);

        void onRequestDataSuccess(JsonObject jsonObject);
    }
}
