package com.evveno.osp.n.common;

/**
 * BaseView
 */

public interface BaseView<E> {
    /**
     * 绑定数据
     *
     * @param data 对应的数据
     */
    void bindData(E data);

    /**
     * 提供用户操作错误
     * @param msg 错误提示描述
     */
    void onError(String msg);
}
