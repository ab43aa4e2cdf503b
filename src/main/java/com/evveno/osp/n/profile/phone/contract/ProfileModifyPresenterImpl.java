/*
 * Sends a contact-phone change request and turns the server's reply code into a success or failure
 * call on the view. The view is held until unbindView clears it. Every callback checks for null
 * first, so a reply that arrives after unbinding is dropped. Each modifyContactPhone call builds a
 * new observer and keeps only the latest one, so that unbindView can cancel it.
 */
package com.evveno.osp.n.profile.phone.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.profile.entities.BaseEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

/**
 * 个人资料-修改联系方式
 */

public class ProfileModifyPresenterImpl implements ProfileModifyContract.Presenter {

    /**
     * Set in the constructor and nulled by unbindView. Null means no view should receive results.
     */
    private ProfileModifyContract.View mModifyContactView;

    /**
     * Stays null until modifyContactPhone runs once, which is why unbindView checks it before
     * cancelling.
     */
    private BaseObserver<BaseEntity> mObserver;

    public ProfileModifyPresenterImpl(ProfileModifyContract.View modifyContactView) {
        mModifyContactView = modifyContactView;
    }

    @Override
    public void unbindView() {
        // Cancel before dropping the view, so the pending request stops delivering. The null
        // checks in the callbacks also cover a reply already in flight.
        if (mObserver != null){
            mObserver.cancel();
        }
        mModifyContactView = null;
    }

    @Override
    public void modifyContactPhone(@NonNull String contactPhone,@NonNull String verifyCode) {

        mObserver = new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                // The code maps to the view: "0000" is success, "1007" an empty phone, "1008" a
                // phone already in use, and "9999" or any other code a generic failure. For
                // example, a reply with code "1008" makes the view show the already-exists
                // message.
                switch (baseEntity.getCode()){
                    case "0000":
                        if (mModifyContactView == null){
                            return;
                        }
                        mModifyContactView.onSuccess();
                        break;
                    case "1007":
                        if (mModifyContactView == null){
                            return;
                        }
                        mModifyContactView.onFailed("联系电话为空");
                        break;
                    case "1008":
                        if (mModifyContactView == null){
                            return;
                        }
                        mModifyContactView.onFailed("很抱歉,联系电话已存在,请重新输入");
                        break;
                    case "9999":
                        if (mModifyContactView == null){
                            return;
                        }
                        mModifyContactView.onFailed("操作失败");
                        break;
                    // Any other code is reported to the view as a generic failure.
                    default:
                        if (mModifyContactView == null){
                            return;
                        }
                        mModifyContactView.onFailed("操作失败");
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first. The view then gets the text that ErrorHelper
                // derives from the throwable.
                super.onError(e);
                if (mModifyContactView == null){
                    return;
                }
                mModifyContactView.onFailed(ErrorHelper.getMessage(e));
            }
        };
        // The request starts right away. All of its results come back through mObserver.
        RxRequest.request(HttpUtil.getInstance().modifyContactPhone(contactPhone,verifyCode),mObserver);
    }
}
