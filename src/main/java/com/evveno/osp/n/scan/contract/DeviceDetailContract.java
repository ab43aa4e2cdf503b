package com.evveno.osp.n.scan.contract;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;

import java.util.Map;

/**
 * 设备详情约定
 */

public interface DeviceDetailContract {

    interface View {

        /**
         * The reply as it came; the view checks its code.
         */
        void onSuccess(DeviceDetailEntity deviceDetailEntity);
    }

    interface Presenter extends BasePresenter {

        /**
         * Looks a device up by the parameters: "SN" when isSn, "equipmentId" otherwise, with uuid.
         */
        void getDeviceDetail(boolean isSn, Map<String, String> map);
    }
}
