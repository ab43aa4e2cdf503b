/*
 * Checks a mail address and, if it passes, sends it with the user id through HttpUtil.saveMail via
 * RxRequest, turning the response into calls on the view. Empty and malformed input are refused
 * locally with a message. Otherwise a BaseObserver is built for the request and kept in mObserver
 * so cancel and unbindView can stop it. Every view call is guarded by a null check, because
 * unbindView clears mView.
 */
package com.evveno.osp.n.profile.mail.contract;

import android.support.annotation.NonNull;

import com.evveno.lib.utils.EmptyUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.profile.entities.BaseEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.regex.Pattern;

/**
 * mvp
 */

public class MailModifyPresenterImpl implements MailModifyContract.Presenter {

    private MailModifyContract.View mView;
    private BaseObserver<BaseEntity> mObserver;
    public MailModifyPresenterImpl(MailModifyContract.View view) {
        mView = view;
    }

    @Override
    public void unbindView() {
        // Cancelling first means the pending request is told to stop before the view reference is
        // cleared.
        cancelRequest();
        mView = null;
    }

    @Override
    public void cancel() {
        cancelRequest();
    }

    private void cancelRequest() {
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    /**
     * 修改邮箱
     * @param uuid 用户id
     * @param mail 邮箱
     */
    @Override
    public void modifyMail(@NonNull String uuid, @NonNull String mail) {
        if (EmptyUtils.isEmpty(mail)) {
            onFailed("请输入邮箱地址");
        } else if (!isMatch("^([a-zA-Z0-9_\\.-]+)@([\\da-zA-Z\\.-]+)\\.([a-zA-Z\\.]{2,})$", mail)) {
            onFailed("邮箱格式不正确");
        } else {
            mObserver = new BaseObserver<BaseEntity>() {
                @Override
                public void onNext(BaseEntity entity) {
                    // Only an entity code equal to "0000" counts as success; any other code is
                    // reported as a failed request.
                    if ("0000".equals(entity.getCode())) {
                        if (mView != null) {
                            mView.onSuccess();
                        }
                    } else {
                        onFailed("请求失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (mView != null) {
                        mView.dismissProgressDialog();
                    }
                    onFailed("请求失败");
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    if (mView != null) {
                        mView.dismissProgressDialog();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (mView != null) {
                        mView.showProgressDialog();
                    }
                }
            };
            RxRequest.request(HttpUtil.getInstance().saveMail(uuid, mail), mObserver);
        }
    }

    private void onFailed(String msg) {
        if (mView != null) {
            mView.onFailed(msg);
        }
    }


    /**
     * 使用正则表达式去匹配字符串
     * @param regex 正则表达式
     * @param input 必须的字符
     * @return 是否匹配
     */
    public static boolean isMatch(String regex, CharSequence input) {
        // Null or empty input returns false before Pattern.matches, which compiles the regex on
        // each call and requires the whole input to match.
        return (input != null && input.length() > 0) && Pattern.matches(regex, input);
    }
}
