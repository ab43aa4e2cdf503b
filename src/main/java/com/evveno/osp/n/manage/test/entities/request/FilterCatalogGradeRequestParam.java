/*
 * Carries one section id for asking the grades of that section; it is null until setSectionId is
 * called.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * Request of the grades of a section.
 */
public class FilterCatalogGradeRequestParam extends BaseRequestParm {
    private String sectionId;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
