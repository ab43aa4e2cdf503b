/*
 * Fetches integrator details through HttpUtil and RxRequest and reports the outcome to the bound
 * view. A response with code "0000" goes to bindData, any other code to onError with a fixed
 * message, and transport failures to onError with ErrorHelper's text. unbindView() cancels the
 * latest request and drops the view, after which callbacks do nothing.
 */
package com.evveno.osp.n.manage.resource.contract;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.resource.entities.IntergratorsDetailEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class IntergratorsPresenterImpl implements IntergratorsContract.Presenter {

    private IntergratorsContract.View<IntergratorsDetailEntity> mView;
    /**
     * Holds only the most recent request's observer; each getData call replaces it.
     */
    private BaseObserver<IntergratorsDetailEntity> mObserver;

    public IntergratorsPresenterImpl(IntergratorsContract.View<IntergratorsDetailEntity> view){
        this.mView = view;
    }

    @Override
    public void getData(Map<String, String> param) {
        mObserver = new BaseObserver<IntergratorsDetailEntity>() {
            @Override
            public void onError(Throwable e) {
                // The view is null after unbindView(), so results arriving late are discarded.
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }

            @Override
            public void onNext(IntergratorsDetailEntity bean) {
                // The literal comes first, so a null code falls into the failure branch instead of
                // throwing.
                if ("0000".equals(bean.getCode())) {
                    if (mView == null) {
                        return;
                    }
                    mView.bindData(bean);
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onError("操作失败");
                }
            }
        };
        // The request starts immediately; the answer arrives through mObserver.
        RxRequest.request(HttpUtil.getInstance().getIntergratorsDetail(param),mObserver);
    }

    @Override
    public void unbindView() {
        // Null when getData was never called.
        if (mObserver != null){
            mObserver.cancel();
        }
        mView = null;
    }
    
}
