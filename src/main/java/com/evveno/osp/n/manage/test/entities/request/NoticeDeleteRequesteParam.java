/*
 * Carries the experimentRequisitionId of the notice to delete, extending BaseRequestParm; this id
 * is the only field the class adds.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * 删除实验通知请求参数
 *
 */
@SuppressWarnings("unused")
public class NoticeDeleteRequesteParam extends BaseRequestParm {

    private String experimentRequisitionId;

    public String getExperimentRequisitionId() {
        return experimentRequisitionId;
    }

    public void setExperimentRequisitionId(String experimentRequisitionId) {
        this.experimentRequisitionId = experimentRequisitionId;
    }
}
