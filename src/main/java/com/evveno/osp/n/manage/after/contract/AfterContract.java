package com.evveno.osp.n.manage.after.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.after.entities.OrderDetailEntity;

import java.util.Map;

public interface AfterContract {

    /**
     * Receives results of the detail request.
     */
    interface View {
        /**
         * 请求接口回调数据
         *
         * @param orderDetailEntity 数据实体
         */
        void bindData(OrderDetailEntity orderDetailEntity);

        /**
         * 网络请求失败
         *
         * @param errorMessage 错误信息
         */
        void onError(String errorMessage);
    }

    /**
     * Receives results of the save request. A presenter built for one view never calls the other.
     */
    interface SaveView {

        /**
         * 保存成功
         */
        void onSaveSuccess();

        /**
         * 保存失败
         *
         * @param errorMessage 错误提示
         */
        void onError(String errorMessage);
    }

    interface Presenter extends BasePresenter {
        /**
         * 请求接口数据
         *
         * @param orderWorkId 工单id
         * @param role        当前角色
         */
        void getWorkOrderDetail(@NonNull String orderWorkId, @NonNull String role);
    }

    /**
     * Extends Presenter, so a save presenter must also load order details.
     */
    interface SavePresenter extends Presenter {
        /**
         * 更新工单的维护时间
         *
         * @param paramMap map参数
         */
        void updateMaintenanceTime(@NonNull Map<String, String> paramMap);
    }
}
