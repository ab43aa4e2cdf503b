/*
 * Runs the four binding requests through HttpUtil and RxRequest and forwards the results to the
 * bound view. The two fetch methods differ only in which HttpUtil call they make, and so do the
 * two save methods. A "0000" code goes to the success callback, carrying the equipment list for
 * fetches; any other code goes to the failure callback, and errors go to onError through
 * ErrorHelper. unbindView cancels the held observers and nulls mView, which every callback checks
 * before use.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.device.entities.ScanListEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.Map;

public class BindingPresenterImpl implements BindingContract.Presenter {
    private BindingContract.View mView;
    /**
     * Shared by both fetch methods, so only the latest fetch of either kind is held for
     * cancellation.
     */
    private BaseObserver<ScanListEntity> mObserver;
    /**
     * Shared in the same way by both save methods.
     */
    private BaseObserver<JsonObject> mJsonObjectBaseObserver;

    public BindingPresenterImpl(BindingContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getSweepEquipmentSNByClassroomIdShare(@NonNull Map<String, String> map) {
        mObserver = new BaseObserver<ScanListEntity>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(ScanListEntity scanListEntity) {
                if ("0000".equals(scanListEntity.getCode())) {
                    if (mView == null) {
                        return;
                    }
                    // On success the response's equipment list is handed to the view exactly as
                    // returned.
                    mView.onGetSuccess(scanListEntity.getEquipmentList());
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onGetFailed();
                }
            }
        };

        // Assigned before the request starts, so unbindView can cancel it while the request is
        // pending.
        RxRequest.request(HttpUtil.getInstance().getSweepEquipmentSNByClassroomIdShare(map),mObserver);
    }

    @Override
    public void saveBatchClassroomEquipmentShare(@NonNull Map<String, String> map) {
        mJsonObjectBaseObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Only the code is inspected; nothing else in the save response reaches the view.
                if ("0000".equals(jsonObject.get("code").getAsString())) {
                    if (mView == null) {
                        return;
                    }
                    mView.onSaveSuccess();
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onSaveFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().saveBatchClassroomEquipmentShare(map),mJsonObjectBaseObserver);
    }

    @Override
    public void getSweepEquipmentSNByClassroomId(@NonNull Map<String, String> map) {
        // Handled the same way as the Share fetch. Assigning here replaces mObserver, so the field
        // no longer refers to any earlier fetch.
        mObserver = new BaseObserver<ScanListEntity>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(ScanListEntity scanListEntity) {
                if ("0000".equals(scanListEntity.getCode())) {
                    if (mView == null) {
                        return;
                    }
                    mView.onGetSuccess(scanListEntity.getEquipmentList());
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onGetFailed();
                }
            }
        };

        RxRequest.request(HttpUtil.getInstance().getSweepEquipmentSNByClassroomId(map),mObserver);
    }

    @Override
    public void saveBatchClassroomEquipment(@NonNull Map<String, String> map) {
        // Replaces mJsonObjectBaseObserver, just as the Share save does.
        mJsonObjectBaseObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if ("0000".equals(jsonObject.get("code").getAsString())) {
                    if (mView == null) {
                        return;
                    }
                    mView.onSaveSuccess();
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onSaveFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().saveBatchClassroomEquipment(map),mJsonObjectBaseObserver);
    }

    @Override
    public void unbindView() {
        // Both fields are null-checked because either one stays unset until its kind of request
        // has been made.
        if (mJsonObjectBaseObserver != null) {
            mJsonObjectBaseObserver.cancel();
        }
        if (mObserver != null) {
            mObserver.cancel();
        }
        mView = null;
    }
}
