/*
 * Declares the presenter calls for adding a classroom and for loading place types and
 * implementation processes, and the view callbacks that carry their results. Each request answers
 * through a success or data callback, through onFailed, or through onError with a message.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.implement.entities.ImplProcessEntity;
import com.evveno.osp.n.manage.implement.entities.PlaceTypeEntity;

import java.util.Map;

public interface AddClassroomContract {
    interface Presenter extends BasePresenter {
        //新增教室
        void addClassroom(@NonNull Map<String,String> map);

        //获取场地类型
        void getPlaceType(@NonNull String id);

        //获取实施过程
        void getImplProcess(@NonNull String fixProcess,@NonNull String terminalTypeId);
    }
    interface View {
        void onSuccess();//成功
        void onFailed();//返回失败码
        void onError(String msg);//错误信息
        void placeTypeData(PlaceTypeEntity entity);
        void implProcessData(ImplProcessEntity entity);
    }
}
