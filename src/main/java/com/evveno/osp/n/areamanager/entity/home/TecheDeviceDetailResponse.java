/*
 * Wraps one TecheDeviceInfoBean in the result field of a BaseHasDataKeyResponse.
 */
package com.evveno.osp.n.areamanager.entity.home;

import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;

/**
 * 首页，区/校管理员/多媒体教学应用
 */

public class TecheDeviceDetailResponse extends BaseHasDataKeyResponse{
    /**
     * Null until set.
     */
    private TecheDeviceInfoBean result;


    public TecheDeviceInfoBean getResult() {
        return result;
    }

    public void setResult(TecheDeviceInfoBean result) {
        this.result = result;
    }
}
