/*
 * Defines the contract for submitting the scanned stock-in batch. The view gets one of three
 * outcomes: success, a list of per-item errors, or an error message.
 */
package com.evveno.osp.n.manage.device.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.device.entities.EquipmentErrorEntity;

import java.util.List;
import java.util.Map;

/**
 * 设备扫码入库/出库 -- 数据落地的结果
 */

public interface DeviceInDetailContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取数据状态
         *
         * @param param 参数
         */
        void getRequest(@NonNull Map<String, String> param);
    }

    /**
     * bindData carries the per-item error list the server returns for a rejected batch; onSuccess
     * carries no data.
     */
    interface View {
        /**
         * 绑定数据
         *
         * @param itemList
         */
        void bindData(List<EquipmentErrorEntity.ErrorListBean> itemList);

        /**
         * 成功
         */
        void onSuccess();

        /**
         * 错误信息
         *
         * @param msg 错误信息
         */
        void onError(String msg);
    }
}
