/*
 * Read-only pair of a subject's id and its display name, used by the statistics filter. The class
 * offers getters only.
 */
package com.evveno.osp.n.areamanager.entity.home;

/**
 * One subject of the statistics filter.
 */
public class FilterOrgStatisticSubjectBean {
    private String baseSubjectId;
    private String name;

    public String getBaseSubjectId() {
        return baseSubjectId;
    }

    public String getName() {
        return name;
    }
}
