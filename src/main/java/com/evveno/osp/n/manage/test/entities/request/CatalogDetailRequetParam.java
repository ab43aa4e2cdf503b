/*
 * Carries the experimentDetailId that names which catalog experiment's detail to request, on top
 * of the fields of BaseRequestParm.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * 实验详情参数
 *
 */
@SuppressWarnings("unused")
public class CatalogDetailRequetParam extends BaseRequestParm {

    private String experimentDetailId;

    public String getExperimentDetailId() {
        return experimentDetailId;
    }

    public void setExperimentDetailId(String experimentDetailId) {
        this.experimentDetailId = experimentDetailId;
    }
}
