/*
 * Abstract presenter that keeps the result view it is given, leaving the request itself to
 * subclasses.
 */
package com.evveno.osp.n.common.basehttp;

import android.support.annotation.NonNull;

/**
 * <p>通用Presenter
 * <p>
 */
public abstract class FastBasePagePresenter implements BasePagePresenter{

    protected  BaseRequestView mRequestView;

    /**
     * Being private, this forces every subclass to pass a view in.
     */
    private FastBasePagePresenter(){}

    public FastBasePagePresenter(BaseRequestView requestView){
        mRequestView= requestView;
    }

    @Override
    public abstract void postRequest(@NonNull BaseRequestParm parm);
}
