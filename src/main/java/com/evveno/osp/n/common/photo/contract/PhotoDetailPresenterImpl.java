/*
 * Sends remark edits and image deletions for one detail view over HTTP and turns each JSON reply
 * into a success, failure or error callback on that view. Both actions pick an order or place
 * endpoint from the type string. Each then builds a fresh observer that checks the reply's code
 * field and hands the request and observer to RxRequest. The view and the latest observer are
 * shared state: unbindView cancels that observer and clears the view, after which every callback
 * returns without effect.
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

public class PhotoDetailPresenterImpl implements PhotoContract.DetailPresenter {
    private PhotoContract.DetailView mDetailView;
    /**
     * Holds only the observer of the most recent request, and each call replaces it, so unbindView
     * can cancel only that one.
     */
    private BaseObserver<JsonObject> mObserver;

    public PhotoDetailPresenterImpl(PhotoContract.DetailView detailView) {
        mDetailView = detailView;
    }

    @Override
    public void saveRemark(@NonNull String type, @NonNull Map<String, String> params) {
        String url = "";
        // The four listed types go to the order endpoint, and any other type, including an unknown
        // one, goes to the place endpoint; for example "image" gives editpicmark/order.do and
        // "door" gives editpicmark/place.do.
        switch (type) {
            case "image":
            case "CUCTOMER_SIGN":
            case "EXPERIMENT_RECORD":
            case "CLASS_PICTURES":
                url = "maintenanceorder/editpicmark/order.do";
                break;

            default:
                url = "maintenanceorder/editpicmark/place.do";
                break;
        }

        mObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                // Only a code of exactly "0000" counts as success, and any other code calls
                // onSaveFailed; transport failures arrive in onError instead.
                if ("0000".equals(result.get("code").getAsString())) {
                    // The view is null after unbindView, so a reply that arrives late is dropped
                    // here.
                    if (mDetailView == null) {
                        return;
                    }
                    mDetailView.onSaveSuccess();
                } else {
                    if (mDetailView == null) {
                        return;
                    }
                    mDetailView.onSaveFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mDetailView == null) {
                    return;
                }
                mDetailView.onError(ErrorHelper.getMessage(e));
            }
        };
        RxRequest.request(HttpUtil.getInstance().saveRemark(url, params), mObserver);
    }

    @Override
    public void delImage(@NonNull String type, @NonNull Map<String, String> params) {
        String url = "";
        // Uses the same type split as saveRemark, but targets the deletion-by-picture-name
        // endpoints.
        switch (type) {
            case "image":
            case "CUCTOMER_SIGN":
            case "EXPERIMENT_RECORD":
            case "CLASS_PICTURES":
                url = "maintenanceorder/deleteattachmentbypicname/order.do";
                break;

            default:
                url = "maintenanceorder/deleteattachmentbypicname/place.do";
                break;
        }

        mObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                if ("0000".equals(result.get("code").getAsString())) {
                    if (mDetailView == null) {
                        return;
                    }
                    mDetailView.onDelSuccess();
                } else {
                    if (mDetailView == null) {
                        return;
                    }
                    mDetailView.onDelFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mDetailView == null) {
                    return;
                }
                mDetailView.onError(ErrorHelper.getMessage(e));
            }
        };
        RxRequest.request(HttpUtil.getInstance().delImage(url, params), mObserver);
    }

    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        mDetailView = null;
    }
}
