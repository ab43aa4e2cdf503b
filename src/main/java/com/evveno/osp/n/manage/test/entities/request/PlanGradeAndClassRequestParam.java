/*
 * Carries the experimentPlanId used when requesting the grade and class list for one experiment
 * plan, on top of the fields of BaseRequestParm.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * 实验计划-年级和班级列表请求参数
 *
 */
@SuppressWarnings("unused")
public class PlanGradeAndClassRequestParam extends BaseRequestParm {

    private String experimentPlanId;

    public String getExperimentPlanId() {
        return experimentPlanId;
    }

    public void setExperimentPlanId(String experimentPlanId) {
        this.experimentPlanId = experimentPlanId;
    }

}
