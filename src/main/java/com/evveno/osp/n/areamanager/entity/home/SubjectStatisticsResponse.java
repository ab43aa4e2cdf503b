/*
 * Wraps one SubjectStatisticsDataBean in the result field of a BaseHasDataKeyResponse.
 */
package com.evveno.osp.n.areamanager.entity.home;

import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;

/**
 * 同步课堂实验资源统计
 */

public class SubjectStatisticsResponse extends BaseHasDataKeyResponse {
    /**
     * Package-private, so classes in this package can also access it directly.
     */
    SubjectStatisticsDataBean result;

    public SubjectStatisticsDataBean getResult() {
        return result;
    }

    public void setResult(SubjectStatisticsDataBean result) {
        this.result = result;
    }
}
