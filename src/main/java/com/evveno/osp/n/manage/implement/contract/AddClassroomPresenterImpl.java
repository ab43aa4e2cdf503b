/*
 * Sends add-classroom, place-type and implementation-process requests through HttpUtil and
 * RxRequest and routes each response to the bound view. A response code of "0000" leads to the
 * view's success or data callback, and transport errors reach onError through ErrorHelper.
 * addClassroom sends "1505" to onError with a fixed message and any other code to onFailed; the
 * other two requests send every non-"0000" code to onFailed. Each request kind keeps its latest
 * observer in its own field for unbindView to cancel. unbindView also nulls mView, which every
 * callback checks first.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.implement.entities.ImplProcessEntity;
import com.evveno.osp.n.manage.implement.entities.PlaceTypeEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import java.util.Map;

public class AddClassroomPresenterImpl implements AddClassroomContract.Presenter {

    private AddClassroomContract.View mView;
    /**
     * Holds the observer of the latest addClassroom call so that unbindView can cancel it.
     */
    private BaseObserver<JsonObject> mObserver;
    private BaseObserver<PlaceTypeEntity> mObserverPlaceType;
    private BaseObserver<ImplProcessEntity> mObserverPlaceImpl;

    public AddClassroomPresenterImpl(AddClassroomContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void addClassroom(@NonNull Map<String, String> map) {
        mObserver = new BaseObserver<JsonObject>(){

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(JsonObject jsonElement) {
                // The code is read from the raw JsonObject by key. "0000" goes to onSuccess,
                // "1505" to a fixed message, and anything else to onFailed.
                if ("0000".equals(jsonElement.get("code").getAsString())) {
                    if (mView == null) {
                        return;
                    }
                    mView.onSuccess();
                }else if("1505".equals(jsonElement.get("code").getAsString())) {
                        if (mView == null) {
                            return;
                        }
                        // The count in this message is the literal 1000, not a value from the
                        // response.
                        mView.onError("当前时间段已经有"+1000+"条教室,请稍后操作");
                    }else{
                    if (mView == null) {
                        return;
                    }
                    mView.onFailed();
                }
            }
        };

        // The observer is stored before the request starts, so unbindView can cancel it while the
        // request is still pending.
        RxRequest.request(HttpUtil.getInstance().addClassroom(map),mObserver);

    }

    @Override
    public void getPlaceType(@NonNull String id) {
        mObserverPlaceType = new BaseObserver<PlaceTypeEntity>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(PlaceTypeEntity placeTypeEntity) {
                // The entity exposes getCode directly, and here only "0000" is singled out; every
                // other code goes to onFailed.
                if ("0000".equals(placeTypeEntity.getCode())) {
                    if (mView == null) {
                        return;
                    }
                    mView.placeTypeData(placeTypeEntity);
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onFailed();
                }
            }
        };
        RxRequest.request(HttpUtil.getInstance().getPlaceType(id),mObserverPlaceType);
    }

    @Override
    public void getImplProcess(@NonNull String fixProcess, @NonNull String terminalTypeId) {
      mObserverPlaceImpl = new BaseObserver<ImplProcessEntity>() {
          @Override
          public void onNext(ImplProcessEntity implProcessEntity) {
              if ("0000".equals(implProcessEntity.getCode())) {
                  if (mView == null) {
                      return;
                  }
                  mView.implProcessData(implProcessEntity);
              } else {
                  if (mView == null) {
                      return;
                  }
                  mView.onFailed();
              }
          }

          @Override
          public void onError(Throwable e) {
              if (mView == null) {
                  return;
              }
              mView.onError(ErrorHelper.getMessage(e));
          }
      };
      RxRequest.request(HttpUtil.getInstance().getImplProcess(fixProcess,terminalTypeId),mObserverPlaceImpl);
    }

    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        if (mObserverPlaceType != null) {
            mObserverPlaceType.cancel();
        }
        if (mObserverPlaceImpl != null) {
            mObserverPlaceImpl.cancel();
        }
        mView = null;
    }
}
