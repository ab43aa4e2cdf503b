/*
 * Defines the contract for loading the equipment list for stock-out. It mirrors the stock-in list
 * contract: a parameter map goes in, and either equipment entries or an error message come back.
 */
package com.evveno.osp.n.manage.device.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.device.entities.ScanListEntity;

import java.util.List;
import java.util.Map;

/**
 * 获取设备出库列表相关Presenter
 */

public interface DeviceOutContract {
    /**
     * The parameters go straight to the stock-out list request.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取数据
         *
         * @param param 参数
         */
        void getRequest(@NonNull Map<String, String> param);
    }

    /**
     * Each request ends in one of these two calls.
     */
    interface View {
        /**
         * 绑定数据
         *
         * @param itemList
         */
        void bindData(List<ScanListEntity.EquipmentListBean> itemList);

        /**
         * 错误信息
         *
         * @param msg 错误信息
         */
        void onError(String msg);

    }
}
