/*
 * Loads the area manager home screen data for HomeAreaManagerFragment. getAreaManagerHomeData
 * turns the request bean into a string map with GsonUtils, sends it through RxRequest and keeps
 * the observer; a reply goes to the fragment as a whole response, and an error goes as a message
 * built by ErrorHelper. destory cancels the stored observer and then clears the fragment, and both
 * callbacks check the fragment for null.
 */
package com.evveno.osp.n.areamanager.presenter;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.areamanager.HomeAreaManagerFragment;
import com.evveno.osp.n.areamanager.entity.home.HomeAreaManagerResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class HomeAreaManagerPresenter {

    private HomeAreaManagerFragment mFragment;
    /**
     * Holds only the newest request's observer; a second getAreaManagerHomeData call replaces it,
     * so cancelAll cancels only the later request.
     */
    private BaseObserver<HomeAreaManagerResponse> mObserver;

    public HomeAreaManagerPresenter(HomeAreaManagerFragment fragment) {
        mFragment = fragment;
    }

    public void getAreaManagerHomeData(@NonNull BaseRequestParm parm) {
        mObserver = new BaseObserver<HomeAreaManagerResponse>() {
            @Override
            public void onNext(HomeAreaManagerResponse response) {
                // After destory has set mFragment to null, a reply that still arrives is dropped
                // here instead of reaching the released fragment.
                if (mFragment != null) {
                    mFragment.setViewDataOnRequestSuccess(response);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The base observer's own error handling runs first; the fragment is then told
                // only when it is still attached to this presenter.
                super.onError(throwable);
                if (mFragment != null) {
                    mFragment.setViewOnRequestFail(ErrorHelper.getMessage(throwable));
                }
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getAreaManagerHomeData(map), mObserver);
    }

    /**
     * 释放资源
     */
    public void destory() {
        cancelAll();
        mFragment = null;
    }

    public void cancelAll() {
        if (mObserver != null) {
            mObserver.cancel();
        }

    }
}
