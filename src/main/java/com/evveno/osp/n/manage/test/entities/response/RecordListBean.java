/*
 * Extends the catalog list item with the fields of an experiment record and turns its timestamps
 * into display text for the list. isMustDo is decided by electiveCourseType alone, matched without
 * regard to case, so null or any other value counts as not required.
 */
package com.evveno.osp.n.manage.test.entities.response;

import com.evveno.lib.utils.TimeUtils;

public class RecordListBean extends CatalogListBean{
    private String electiveCourseType;
    private Long experimentDate;
    private String experimentType;
    private Long  recordDate;
    private String experimentRecordId;
    private String teacherName;

    @Override
    public boolean isMustDo() {
        // The label 必做 or, as in PlanListBean, the code "must" (the value the filters send).
        if("必做".equalsIgnoreCase(electiveCourseType) || "must".equalsIgnoreCase(electiveCourseType)){
            return true;
        }
        return false;
    }

    public String getRecordDateStr() {
        // A missing record date still shows the label, followed by a no-data note, so the text is
        // never blank.
        if(recordDate==null){
            return "记录时间：暂无数据";
        }
        return "记录时间："+TimeUtils.millis2String(recordDate,"yyyy-MM-dd HH:mm");
    }

    public String getExperimentDateStr(){
        // Unlike the record date, a missing experiment date gives an empty string with no label;
        // both dates use the yyyy-MM-dd HH:mm pattern.
        if(experimentDate==null){
            return  "";
        }
        return  TimeUtils.millis2String(experimentDate,"yyyy-MM-dd HH:mm");
    }

    public String getElectiveCourseType() {
        return electiveCourseType;
    }

    public void setElectiveCourseType(String electiveCourseType) {
        this.electiveCourseType = electiveCourseType;
    }

    public Long getExperimentDate() {
        return experimentDate;
    }

    public void setExperimentDate(Long experimentDate) {
        this.experimentDate = experimentDate;
    }

    public String getExperimentType() {
        return experimentType;
    }

    public void setExperimentType(String experimentType) {
        this.experimentType = experimentType;
    }

    public Long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Long recordDate) {
        this.recordDate = recordDate;
    }

    public String getExperimentRecordId() {
        return experimentRecordId;
    }

    public void setExperimentRecordId(String experimentRecordId) {
        this.experimentRecordId = experimentRecordId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
