package com.evveno.osp.n.areamanager.entity.home;

/**
 * One school section (学段) of the statistics filter.
 */
public class FilterOrgStatisticSectionBean {
    private String section;
    private String name;

    public String getSection() {
        return section;
    }

    public String getName() {
        return name;
    }
}
