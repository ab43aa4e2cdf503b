/*
 * Fetches a user's profile through HttpUtil and RxRequest and turns the response code into a call
 * on the bound view. The view is held from construction until unbindView, which cancels the
 * current observer and clears the reference. Each response branch checks for a null view first, so
 * a reply that arrives after unbinding is dropped.
 */
package com.evveno.osp.n.profile.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.profile.entities.ProfileEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

/**
 * presenter实现
 */

public class ProfilePresenterImpl implements ProfileContract.Presenter {

    private ProfileContract.View mProfileView;

    /**
     * Holds only the most recent request's observer; each getUserInfo call replaces it, so
     * unbindView cancels the latest request only.
     */
    private BaseObserver<ProfileEntity> mObserver;

    public ProfilePresenterImpl(ProfileContract.View profileView) {
        mProfileView = profileView;
    }

    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        mProfileView = null;
    }

    @Override
    public void getUserInfo(@NonNull String userId) {
        mObserver = new BaseObserver<ProfileEntity>() {
            @Override
            public void onNext(ProfileEntity profileEntity) {
                // "0000" delivers the entity; "1001", "1002", "1003" and "9999" map to fixed
                // messages; any other code is ignored and the view gets no callback.
                switch (profileEntity.getCode()) {
                    case "0000":
                        if (mProfileView == null) {
                            return;
                        }
                        mProfileView.onSuccess(profileEntity);
                        break;
                    case "1001":
                        if (mProfileView == null) {
                            return;
                        }
                        mProfileView.onFailed("用户名或密码错误");
                        break;
                    case "1002":
                        if (mProfileView == null) {
                            return;
                        }
                        mProfileView.onFailed("帐号被锁定");
                        break;
                    case "1003":
                        if (mProfileView == null) {
                            return;
                        }
                        mProfileView.onFailed("所在公司开通账号权限被关闭");
                        break;
                    case "9999":
                        if (mProfileView == null) {
                            return;
                        }
                        mProfileView.onFailed("操作失败");
                        break;
                    default:
                        break;
                }
            }
        };

        RxRequest.request(HttpUtil.getInstance().getUserInfo(userId), mObserver);
    }
}
