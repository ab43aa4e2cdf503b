/*
 * Pairs an about-page view with a presenter that loads about information for an app id; the view
 * receives either the entity or an error text.
 */
package com.evveno.osp.n.settings.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.settings.entities.AboutEntity;

/**
 *
 * 关于约定类
 */
public interface AboutContract {

    interface View{
        //获取关于信息成功
        void onSuccess(AboutEntity entity);
        void onError(String msg);
    }
    interface Presenter extends BasePresenter{
        void getAboutPage(@NonNull String appId);
    }
}
