/*
 * Pairs a view's two server callbacks, parsed JSON on success or a message on error, with a
 * presenter that posts requests.
 */
package com.evveno.osp.n.common;

import android.support.annotation.NonNull;

import java.util.Map;

import org.json.JSONObject;

/**
 * 接口
 */

public interface BaseContract {
    //View
    interface View {
        void onSuccess(@NonNull JSONObject response);

        void onError(@NonNull String message);
    }

    interface Presenter extends BasePresenter {
        void postRequest(@NonNull String path, @NonNull Map<String, String> params);
    }
}
