package com.evveno.osp.n.manage.test.entities.response;

/**
 * One section of the record and plan filters.
 */
public class FilterRecordOrPlanSectionBean {
    private String section;
    private String name;

    public String getSection() {
        return section;
    }

    public String getName() {
        return name;
    }
}
