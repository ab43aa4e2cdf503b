/*
 * Turns each response or error into exactly one of two callbacks. A response counts as a success
 * only when its code is "0000".
 */
package com.evveno.osp.n.common.basehttp;

import android.text.TextUtils;

import com.evveno.components.helper.ErrorHelper;
import com.common.rxrequest.BaseObserver;

public abstract class BaseRequestObserver<T extends BaseHasDataKeyResponse> extends BaseObserver<T> {

    @Override
    public void onNext(T t) {
        // A null response is treated as a failure with code "-1".
        if (t == null) {
            onResultFail("-1", "请求失败");
            return;
        }
        String msg;
        // An empty server message is replaced with a default success text, even when the code
        // later marks a failure.
        if(TextUtils.isEmpty(t.message)){
            msg = "请求成功";
        }else {
            msg = t.message;
        }
        if ("0000".equals(t.code)) {
            onJsonResultSuccess(t, msg);
        } else {
            onResultFail(t.code, msg);
        }
    }

    @Override
    public void onError(Throwable ex) {
        // Thrown errors also report code "-1", so a null response and a network error share the
        // same code.
        String errorMsg = ErrorHelper.getMessage(ex);
        onResultFail("-1", errorMsg);
    }

    public abstract void onJsonResultSuccess(T data, String msg);

    public abstract void onResultFail(String code, String errMsg);

}
