/*
 * Defines the two sides of the trip and after-sales sign-in screen. Each Presenter method starts
 * one server request from a user id or a parameter map. Each request answers later through the
 * matching View callbacks, with data to show, a failure or an error message.
 */
package com.evveno.osp.n.sign.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.after.entities.FixBean;
import com.evveno.osp.n.sign.entities.TripProjectEntity;

import java.util.List;
import java.util.Map;

/**
 * 出差和售后签到Contract
 */

public interface SignContract {
    /**
     * Callbacks the presenter uses to report results. bindOrder and bindTripProject receive
     * display labels together with the beans they came from, at the same indexes.
     */
    interface View {
        void onError(String error);
        void onGetSignCountFailed();
        void signCount(String count);
        void onSignFailed();
        void signSuccess(String signCount);
        void bindOrder(List<String> order, List<FixBean.OrderListBean> beans, int allPage);
        void bindTripProject(List<String> list, List<TripProjectEntity.ProjectListBean> result);
        void onAutoGetAreaFailed();
        void bindAreaId(String areaId);
    }

    interface Presenter extends BasePresenter {
        void getSignCount(@NonNull String userId);
        void saveSignData(@NonNull Map<String, String> map);
        void getOrder(@NonNull Map<String , String> map);
        void getTripProject(@NonNull Map<String , String> map);
        void autoGetArea(@NonNull Map<String , String> map);
    }
}
