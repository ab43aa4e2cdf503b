/*
 * Types a response whose data, handled by BaseHasDataKeyResponse, must be a list of
 * FilterRecordYearListBean entries, and adds one academic year id and name at the top level. The
 * bound on T lets code reading the data use list and entry methods without casting.
 */
package com.evveno.osp.n.manage.test.entities.response;

import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;

import java.util.List;

/**
 * 实验记录-筛选－学年列表
 *
 */
@SuppressWarnings("unused")
public class FilterRecordYearListResponse<T extends List<FilterRecordYearListBean>> extends BaseHasDataKeyResponse<T> {

    private String experimentAcademicYearId;
    private String experimentAcademicYearName;

    public String getExperimentAcademicYearId() {
        return experimentAcademicYearId;
    }

    public void setExperimentAcademicYearId(String experimentAcademicYearId) {
        this.experimentAcademicYearId = experimentAcademicYearId;
    }

    public String getExperimentAcademicYearName() {
        return experimentAcademicYearName;
    }

    public void setExperimentAcademicYearName(String experimentAcademicYearName) {
        this.experimentAcademicYearName = experimentAcademicYearName;
    }
}
