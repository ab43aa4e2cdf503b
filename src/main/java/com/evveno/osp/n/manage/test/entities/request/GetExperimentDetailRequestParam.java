/*
 * Carries the experimentRecordId naming the experiment record whose detail is requested, plus
 * whatever BaseRequestParm contributes.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * 获取实验记录详情请求参数
 *
 */
public class GetExperimentDetailRequestParam extends BaseRequestParm{

    private String experimentRecordId;

    public String getExperimentRecordId() {
        return experimentRecordId;
    }

    public void setExperimentRecordId(String experimentRecordId) {
        this.experimentRecordId = experimentRecordId;
    }
}
