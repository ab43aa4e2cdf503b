package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * Request of mobile/experiment/sch-classLevel.do: grades and classes of a section.
 */
public class GradeAndClassInfoRequestParam extends BaseRequestParm {
    private String sectionId;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
