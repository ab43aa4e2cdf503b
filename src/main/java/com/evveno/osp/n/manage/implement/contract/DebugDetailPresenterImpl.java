/*
 * Drives two calibration-detail screens. A presenter is built for either a View or an
 * ImplementationView, and each request method sends its call through HttpUtil with RxRequest and
 * routes the response to the view that was set. A response code of "0000" means success.
 * getClassroomInspect and editClassroomInspect report to View, while getImplementation and
 * editImplementation report to ImplementationView. Every callback checks its view for null first,
 * so once unbindView has cancelled the observers and cleared both views, late results are dropped.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.implement.entities.ImplementationEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugDetailPresenterImpl implements DebugDetailContract.Presenter {
    /**
     * Set only by the View constructor; while it is null, results of the classroom-inspect
     * requests go nowhere.
     */
    private DebugDetailContract.View mView;
    /**
     * Set only by the ImplementationView constructor; while it is null, getImplementation and
     * editImplementation results are ignored.
     */
    private DebugDetailContract.ImplementationView mImplementationView;
    /**
     * Holds the observer of the latest JsonObject request. getClassroomInspect,
     * editClassroomInspect and editImplementation each overwrite it, so unbindView cancels only
     * the most recent of them.
     */
    private BaseObserver<JsonObject> mObserver;
    /**
     * Used by getImplementation alone, and kept so unbindView can cancel it.
     */
    private BaseObserver<ImplementationEntity> mObserverImplementation;

    public DebugDetailPresenterImpl(DebugDetailContract.View view) {
        mView = view;
    }

    public DebugDetailPresenterImpl(DebugDetailContract.ImplementationView view) {
        mImplementationView = view;
    }

    /**
     * 校准详情(创建进入)
     */
    @Override
    public void getClassroomInspect(@NonNull Map<String, String> params) {
        mObserver = new BaseObserver<JsonObject>() {

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                try {
                    // Converts the Gson tree to an org.json object by serializing and re-parsing
                    // it, because View.onSuccess takes a JSONObject; the parse runs even when the
                    // view has already been cleared.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    if (mView == null) return;
                    mView.onSuccess(jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mView == null) return;
                    mView.onError(ErrorHelper.getMessage(e));
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getClassroomInspect("classroominspect/toeditclassroominspect.do"
                , params), mObserver);
    }

    /**
     * 获取智慧硬件校准详情
     */
    @Override
    public void getImplementation(@NonNull Map<String, String> params) {
        mObserverImplementation = new BaseObserver<ImplementationEntity>() {

            @Override
            public void onError(Throwable e) {
                if (mImplementationView == null) return;
                mImplementationView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(ImplementationEntity implementationEntity) {
                // Code "0000" hands the entity to onSuccess and "1506" calls onLinksError; any
                // other code, e.g. "0001", shows a fixed failure message.
                if("0000".equals(implementationEntity.getCode())) {
                    if (mImplementationView == null) return;
                    mImplementationView.onSuccess(implementationEntity);
                }else if ("1506".equals(implementationEntity.getCode())){
                    if (mImplementationView == null) return;
                    mImplementationView.onLinksError();
                }else {
                    if (mImplementationView == null) return;
                    mImplementationView.onError("操作失败");
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getImplementation(params), mObserverImplementation);
    }

    /**
     * 校准列表保存修改
     */
    @Override
    public void editClassroomInspect(@NonNull Map<String, String> params) {
        mObserver = new BaseObserver<JsonObject>() {

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Code "1506" and every other non-"0000" code both lead to editFailed.
                if("0000".equals(jsonObject.get("code").getAsString())) {
                    if (mView == null) return;
                    mView.editSuccess();
                }else if ("1506".equals(jsonObject.get("code").getAsString())){
                    if (mView == null) return;
                    mView.editFailed();
                } else {
                    if (mView == null) return;
                    mView.editFailed();
                }
            }
        };
        // The save goes through the same HttpUtil.getClassroomInspect call as the detail load;
        // only the path string differs.
        RxRequest.request(HttpUtil.getInstance().getClassroomInspect("classroominspect/editclassroominispect.do"
                , params), mObserver);
    }

    /**
     * 保存校准表修改信息
     */
    @Override
    public void editImplementation(@NonNull Map<String, String> params) {
        // Although this request reports to ImplementationView, it stores its observer in
        // mObserver, not in mObserverImplementation.
        mObserver = new BaseObserver<JsonObject>() {

            @Override
            public void onError(Throwable e) {
                if (mImplementationView == null) return;
                mImplementationView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if("0000".equals(jsonObject.get("code").getAsString())) {
                    if (mImplementationView == null) return;
                    mImplementationView.editSuccess();
                }else{
                    if (mImplementationView == null) return;
                    mImplementationView.editFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().editImplementation(params), mObserver);
    }

    @Override
    public void unbindView() {
        // Cancels the pending requests before clearing the views, so callbacks that still arrive
        // hit the null checks and return.
        if(mObserver != null){
            mObserver.cancel();
        }
        if(mObserverImplementation != null){
            mObserverImplementation.cancel();
        }
        mView = null;
        mImplementationView = null;
    }
}
