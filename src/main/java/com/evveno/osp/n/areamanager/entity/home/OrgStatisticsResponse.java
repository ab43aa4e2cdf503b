/*
 * Wraps one OrgStatisticsDataBean in the result field of a BaseHasDataKeyResponse.
 */
package com.evveno.osp.n.areamanager.entity.home;

import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;

/**
 * 首页:同步课堂实验资源统计
 */

public class OrgStatisticsResponse extends BaseHasDataKeyResponse {
    /**
     * Package-private, so classes in this package can also access it directly.
     */
    OrgStatisticsDataBean result;

    public OrgStatisticsDataBean getResult() {
        return result;
    }

    public void setResult(OrgStatisticsDataBean result) {
        this.result = result;
    }


}
