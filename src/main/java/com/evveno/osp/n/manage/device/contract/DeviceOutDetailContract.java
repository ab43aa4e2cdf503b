/*
 * Defines the contract for submitting a stock-out batch. Unlike the stock-in result contract, it
 * has no per-item error list.
 */
package com.evveno.osp.n.manage.device.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;

import java.util.Map;

/**
 * 设备扫码入库/出库 -- 数据落地的结果
 */

public interface DeviceOutDetailContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取数据状态
         *
         * @param param 参数
         */
        void getRequest(@NonNull Map<String, String> param);
    }

    /**
     * Every reply other than success reaches the view only as a message string.
     */
    interface View {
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
