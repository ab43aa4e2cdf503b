package com.evveno.osp.n.manage.test.entities.response;

/**
 * One subject of the plan filter.
 */
public class FilterPlanSubjectBean {
    private String baseSubjectId;
    private String name;

    public String getBaseSubjectId() {
        return baseSubjectId;
    }

    public String getName() {
        return name;
    }
}
