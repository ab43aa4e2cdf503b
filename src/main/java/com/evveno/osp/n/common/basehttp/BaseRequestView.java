package com.evveno.osp.n.common.basehttp;

/**
 * <p>页面网络请求结果view接口
 * <p>
 */
public interface BaseRequestView<T>{
    /**
     * Success receives the data; failure receives only a message text, no code.
     */
    void setViewDataOnRequestSuccess(T data);//成功返回
    void setViewOnRequestFail(String err);//错误提示
}
