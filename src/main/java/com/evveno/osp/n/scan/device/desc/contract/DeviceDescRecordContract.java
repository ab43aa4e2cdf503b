/*
 * Pairs a presenter that saves or cancels a device description record with a view that receives
 * success or a failure message.
 */
package com.evveno.osp.n.scan.device.desc.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;

public interface DeviceDescRecordContract {

    interface Presenter extends BasePresenter{

        void saveDeviceDesc(@NonNull String id, @NonNull String equipmentId, @NonNull String desc);

        void cancel();
    }

    interface View {

        void onSuccess();

        void onFailed(String msg);

    }

}
