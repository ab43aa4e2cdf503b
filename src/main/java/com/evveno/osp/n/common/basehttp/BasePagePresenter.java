/*
 * Single-method contract for presenters that send a request built from shared base parameters.
 */
package com.evveno.osp.n.common.basehttp;

/**
 * <p>公用Presenter
 * <p>
 */
public interface BasePagePresenter {
    void postRequest(BaseRequestParm parm);
}
