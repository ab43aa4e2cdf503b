/*
 * Carries one section value for asking its subjects; the field is named section here, not
 * sectionId.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * Request of the subjects of a section.
 */
public class FilterSubjectRequestParam extends BaseRequestParm {
    private String section;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
