/*
 * Pairs a view that receives either one success callback or one failure message with a presenter
 * whose two calls each submit a map of request parameters. Unbinding comes from BasePresenter.
 */
package com.evveno.osp.n.scan.device.newequipment.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;

import java.util.Map;

/**
 * 扫码设备说明
 */

public interface RecordNewEquipmentContract {
    interface View {
        void onSuccess();
        void onFailed(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        /**
         * 保存标记设备
         * @param params
         */
        void saveDeviceDesc(@NonNull Map<String, String> params);
        /**
         * 添加设备
         * @param params
         */
        void addDeviceDesc(@NonNull Map<String, String> params);
    }
}
