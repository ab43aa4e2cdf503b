/*
 * Defines four sets of view callbacks and one presenter for binding devices to a classroom: a
 * bill-of-material view, an equipment list view, and two views for adding and modifying material
 * counts. The presenter's request methods take string parameter maps and answer asynchronously
 * through whichever of these views the implementing presenter was given.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.device.entities.BillOfMaterialListEntity;
import com.evveno.osp.n.manage.device.entities.EquipmentListEntity;

import java.util.List;
import java.util.Map;

public interface DeviceBindingContract {
    interface View {
        /**
         * 返回教室设备
         *
         * @param beans 教室设备
         */
        void getSuccess(List<BillOfMaterialListEntity.DataBean> beans);

        /**
         * 数据获取失败
         */
        void getFailed();

        /**
         * 新增设备
         *
         * @param beans 教室设备
         */
        void deliverySuccess(List<BillOfMaterialListEntity.DataBean> beans);

        /**
         * 配置设备失败
         */
        void deliveryFailed();

        /**
         * Receives a message that is ready to display, not the raw error.
         */
        void onError(String message);
    }

    /**
     * Besides the list, this view receives delete results; unbindSuccess gets back the position
     * that was passed to deleteClassroomEquipment.
     */
    interface EquipmentView {
        /**
         * 返回教室设备
         *
         * @param beans 教室设备
         */
        void getSuccess(List<EquipmentListEntity.DataBean> beans);

        /**
         * 数据获取失败
         */
        void getFailed();

        /**
         * 解除绑定设备成功
         *
         * @param position 解绑删除item下标
         */
        void unbindSuccess(int position);

        /**
         * 解除绑定设备失败
         */
        void unbindFailed();

        void onError(String message);
    }

    interface AddMaterialCountView {
        /**
         * 添加设备成功
         */
        void addSuccess();

        /**
         * 添加设备失败
         */
        void addFailed();

        void onError(String message);
    }

    /**
     * Reuses the addSuccess and addFailed names, although here they report the result of a count
     * change.
     */
    interface ModifyMaterialCountView {
        /**
         * 修改数量成功
         */
        void addSuccess();

        /**
         * 修改数量失败
         */
        void addFailed();

        void onError(String message);
    }

    /**
     * Every request is asynchronous; results come back through the view callbacks, not through
     * return values.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取教室设备信息
         */
        void getEquipmentByClassroomId(@NonNull Map<String, String> params);

        /**
         * 获取教室设备信息(新接口)
         */
        void getEquipmentListById(@NonNull Map<String, String> params);

        /**
         * 获取设备分配教室设备信息
         */
        void getDeliveryDevice(@NonNull Map<String, String> params);

        /**
         * 新增数量
         */
        void addClassroomMaterielCount(@NonNull Map<String, String> params);

        /**
         * 修改数量
         */
        void modifyClassroomMaterielCount(@NonNull Map<String, String> params);

        /**
         * 配置设备到教室
         */
        void deliverEquipmentByClassroomId(@NonNull Map<String, String> params);

        /**
         * 删除教室设备
         */
        void deleteClassroomEquipment(@NonNull int position,@NonNull Map<String, String> params);
    }
}
