/*
 * Declares the presenter calls that fetch a classroom's equipment serial-number list and that save
 * a batch binding, each in a Share variant and a plain variant, plus the view callbacks they
 * report to. Both fetches answer through onGetSuccess or onGetFailed and both saves through
 * onSaveSuccess or onSaveFailed; any of them may answer through onError.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.device.entities.ScanListEntity;

import java.util.List;
import java.util.Map;

public interface BindingContract {
    interface Presenter extends BasePresenter {
        //设备获取sn序列号接口-已分享 获取当前的sn值
        void getSweepEquipmentSNByClassroomIdShare(@NonNull Map<String,String> map);

        //批量设备绑定接口-已分享
        void saveBatchClassroomEquipmentShare(@NonNull Map<String,String> map);

        //设备获取sn序列号接口 获取当前的sn值
        void getSweepEquipmentSNByClassroomId(@NonNull Map<String,String> map);

        //批量绑定接口
        void saveBatchClassroomEquipment(@NonNull Map<String,String> map);
    }
    interface View {
        void onGetSuccess(List<ScanListEntity.EquipmentListBean> equipmentList);
        void onGetFailed();
        void onSaveSuccess();
        void onSaveFailed();
        void onError(String msg);
    }
}
