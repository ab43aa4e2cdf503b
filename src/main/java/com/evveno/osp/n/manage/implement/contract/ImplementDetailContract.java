/*
 * Declares the implementation-detail contract. The presenter loads a detail and saves edits from a
 * parameter map, and the view receives parsed JSON, the edit result or an error message.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;

import java.util.Map;

import org.json.JSONObject;

public interface ImplementDetailContract {
    interface View {
        void onFailed();

        void onSuccess(JSONObject jsonObject);

        void onError(String message);

        void editFailed();

        void editSuccess();
    }

    interface Presenter extends BasePresenter {

        void toFinishedItDetail(@NonNull Map<String, String> params);

        void editDetail(@NonNull Map<String, String> params);

    }
}
