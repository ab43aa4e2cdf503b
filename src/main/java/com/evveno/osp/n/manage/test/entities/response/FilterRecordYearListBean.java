package com.evveno.osp.n.manage.test.entities.response;

/**
 * One academic year of the record filter.
 */
public class FilterRecordYearListBean {
    private String academicYearId;
    private String academicYearName;

    public String getAcademicYearId() {
        return academicYearId;
    }

    public String getAcademicYearName() {
        return academicYearName;
    }
}
