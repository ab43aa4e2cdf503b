/*
 * Wraps one InfoBuildBean in the result field of a BaseHasDataKeyResponse.
 */
package com.evveno.osp.n.areamanager.entity.home;

import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;

/**
 * 首页信息化设备使用情况统计
 */

public class InfoBuildDetailResponse extends BaseHasDataKeyResponse {

    private InfoBuildBean result;

    public InfoBuildBean getResult() {
        // Null until set.
        return result;
    }

    public void setResult(InfoBuildBean result) {
        this.result = result;
    }
}
