package com.evveno.osp.n.manage.test.entities.response;

/**
 * One section of the catalogue filter.
 */
public class FilterCatalogSectionBean {
    private String sectionId;
    private String name;

    public String getSectionId() {
        return sectionId;
    }

    public String getName() {
        return name;
    }
}
