/*
 * Carries the filter and row range of one rate-detail request as plain get/set pairs, on top of
 * BaseRequestParm. Every field is a String. Any field that is never set stays null.
 */
package com.evveno.osp.n.areamanager.entity.home;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * Request of the organisation/subject rate details: area, section and subject filter, rows start..end.
 */
public class FilterOrgSubjectRateRequestParam extends BaseRequestParm {
    private String areaId;
    private String section;
    private String subjectId;
    /**
     * The row bounds are text, not numbers, so the caller converts them, for example with
     * String.valueOf(n), before setting them.
     */
    private String start;
    private String end;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
