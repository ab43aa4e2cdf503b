/*
 * Declares the presenter calls that load and submit the debug page's implementation data and that
 * query and save a single inspection step. It also declares two view interfaces. View's onSuccess
 * takes a raw JSONObject. ImplementationView's onSuccess takes an ImplementationEntity, and
 * ImplementationView adds onLinksError. Both views share editSuccess, editFailed, onFailed and
 * onError.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.implement.entities.ImplementationEntity;

import java.util.Map;

import org.json.JSONObject;

public interface DebugDetailContract {
    interface Presenter extends BasePresenter {
        //获取调试页面信息
        void getImplementation(@NonNull Map<String,String> map);

        //提交调试页面
        void editImplementation(@NonNull Map<String,String> map);

        //查询环节信息
        void getClassroomInspect(@NonNull Map<String,String> map);

        //保存某一个环节的信息
        void editClassroomInspect(@NonNull Map<String,String> map);
    }
    interface View {
        //给调试界面做约束的UI层
        void editSuccess();
        void editFailed();
        void onError(String msg);
        void onSuccess(JSONObject json);
        void onFailed();
    }
    interface ImplementationView {
        //给整体页面做约束的UI层
        void onSuccess(ImplementationEntity entity);
        void onFailed();
        void onError(String msg);
        void onLinksError();
        void editSuccess();
        void editFailed();
    }
}
