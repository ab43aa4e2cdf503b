/*
 * Deletes a notice letter for the letter list fragment and tells it whether the deletion worked.
 * The parameter bean is flattened into a string map and sent through RxRequest.
 * BaseRequestObserver decides whether the success or the failure callback runs, and both skip the
 * fragment once destory has cleared it.
 */
package com.evveno.osp.n.manage.test.presenter;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestObserver;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.ExperimentNoticeLetterListFragment;
import com.common.rxrequest.RxRequest;

import java.util.Map;

public class NoticeLetterListPresenter {
    ExperimentNoticeLetterListFragment fragment;
    private BaseRequestObserver<BaseHasDataKeyResponse> mObserver;

    public NoticeLetterListPresenter(ExperimentNoticeLetterListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 删除通知书
     * @param parm
     */
    public void deleteNoticeLetter(BaseRequestParm parm){
        // Each call replaces mObserver, so cancelAll reaches only the latest delete request.
        mObserver = new BaseRequestObserver<BaseHasDataKeyResponse>() {

            @Override
            public void onJsonResultSuccess(BaseHasDataKeyResponse bean,String message) {
                if (fragment != null) {
                    fragment.onDeleteSuccess();
                }
            }

            @Override
            public void onResultFail(String resultCode,String message) {
                if (fragment != null) {
                    // The failure text comes from BaseRequestObserver and is passed on unchanged.
                    fragment.onDeleteFail(message);
                }
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().deleteNoticeInfo(map), mObserver);
    }

    /**
     * 释放资源
     */
    public void destory() {
        cancelAll();
        fragment = null;
    }

    /**
     * 取消所有任务.
     */
    public void cancelAll() {
        if (mObserver != null) {
            mObserver.cancel();
        }
    }
}
