/*
 * Carries out the sign-in contract by sending each request through RxRequest on a newly built
 * observer and turning the reply into View callbacks. A reply whose code is "0000" goes to the
 * success callback, any other code goes to a failure callback, and transport errors go to onError
 * with a message from ErrorHelper. The observers are kept in fields so unbindView can cancel them.
 * Every callback checks mView first, so replies that arrive after unbinding are dropped.
 */
package com.evveno.osp.n.sign.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.after.entities.FixBean;
import com.evveno.osp.n.sign.entities.TripProjectEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 出差和售后签到Presenter
 */

public class SignPresenterImpl implements SignContract.Presenter {
    /**
     * Set in the constructor and cleared by unbindView; null means no screen should receive
     * results.
     */
    private SignContract.View mView;
    /**
     * Shared by getSignCount, saveSignData and autoGetArea; each call replaces the stored
     * observer, so unbindView cancels only the most recently started of those three.
     */
    private BaseObserver<JsonObject> mObserver;
    private BaseObserver<FixBean> mFixBeanBaseObserver;
    private BaseObserver<TripProjectEntity> mTripProjectEntityBaseObserver;

    public SignPresenterImpl(SignContract.View view) {
        mView = view;
    }


    @Override
    public void getSignCount(@NonNull String userId) {
        mObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // The reply is read as a JSON object with a string "code" and, on success, an
                // integer "signCount" that is passed on as text, e.g. 12 becomes "12".
                String code = jsonObject.get("code").getAsString();
                if ("0000".equals(code)) {
                    if (mView == null) {
                        return;
                    }
                    mView.signCount(String.valueOf(jsonObject.get("signCount").getAsInt()));
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onGetSignCountFailed();
                }
            }
        };
        // The observer is stored before the request starts so unbindView can reach it while the
        // request is in flight.
        RxRequest.request(HttpUtil.getInstance().getSignCount(userId), mObserver);

    }

    @Override
    public void saveSignData(@NonNull Map<String, String> map) {
        mObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Same reply shape as getSignCount; on success the updated sign count goes to
                // signSuccess.
                String code = jsonObject.get("code").getAsString();
                if ("0000".equals(code)) {
                    if (mView == null) {
                        return;
                    }
                    mView.signSuccess(String.valueOf(jsonObject.get("signCount").getAsInt()));
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onSignFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().saveSignData(map), mObserver);
    }

    @Override
    public void getOrder(@NonNull Map<String, String> map) {
        mFixBeanBaseObserver = new BaseObserver<FixBean>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(FixBean fixBean) {
                // A null body, a missing order list or a code other than "0000" all end in the
                // generic failure message.
                if (fixBean != null && fixBean.getOrderList() != null && "0000".equals(fixBean.getCode())) {
                    // Builds one label per order as orderNum(schoolName), e.g. order 1001 at
                    // school A gives "1001(A)", in the same order as the bean list passed with it.
                    List<String> stringList = new ArrayList<>();
                    for (FixBean.OrderListBean bean : fixBean.getOrderList()) {
                        stringList.add(bean.getOrderNum() + "(" + bean.getSchoolName() + ")");
                    }
                    if (mView == null) {
                        return;
                    }
                    // The total page count from the reply is handed on as allPage.
                    mView.bindOrder(stringList, fixBean.getOrderList(), fixBean.getTotalPage());
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onError("操作失败");
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getOrder(map), mFixBeanBaseObserver);
    }

    @Override
    public void getTripProject(@NonNull Map<String, String> map) {
        mTripProjectEntityBaseObserver = new BaseObserver<TripProjectEntity>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(TripProjectEntity tripProjectEntity) {
                if (tripProjectEntity != null && tripProjectEntity.getProjectList() != null && "0000".equals(tripProjectEntity.getCode())) {
                    // Labels are just the project names, index-aligned with the project beans.
                    List<String> stringList = new ArrayList<>();
                    for (TripProjectEntity.ProjectListBean bean : tripProjectEntity.getProjectList()) {
                        stringList.add(bean.getProjectName());
                    }
                    if (mView == null) {
                        return;
                    }
                    mView.bindTripProject(stringList, tripProjectEntity.getProjectList());
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onError("操作失败");
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getTripProject(map), mTripProjectEntityBaseObserver);
    }

    @Override
    public void autoGetArea(@NonNull Map<String, String> map) {
        mObserver = new BaseObserver<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                if ("0000".equals(code)) {
                    if (mView == null) {
                        return;
                    }
                    // On success the reply's currentAreaId is passed on as text.
                    mView.bindAreaId(jsonObject.get("currentAreaId").getAsString());
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onAutoGetAreaFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().autoGetArea(map), mObserver);
    }


    /**
     * Cancels each observer still held and then drops the view, so any reply that still arrives
     * finds mView null and does nothing.
     */
    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        if (mFixBeanBaseObserver != null) {
            mFixBeanBaseObserver.cancel();
        }
        if (mTripProjectEntityBaseObserver != null) {
            mTripProjectEntityBaseObserver.cancel();
        }
        mView = null;
    }
}
