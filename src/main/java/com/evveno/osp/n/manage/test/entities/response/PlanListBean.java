/*
 * Holds one experiment plan row: class level, classroom, teacher, course kind, experiment name and
 * id, a start time in milliseconds, group and person counts, teacher name and a record-writing
 * flag. Two checks turn text fields into booleans, and two getters format the single timestamp as
 * a date and as a clock time; RecordAddRequestParam.setDataByPlanListBean reads these getters to
 * prefill a new record.
 */
package com.evveno.osp.n.manage.test.entities.response;

import com.evveno.lib.utils.TimeUtils;

import java.io.Serializable;

/**
 * 实验计划列表数据
 *
 */
@SuppressWarnings("unused")
public class PlanListBean implements Serializable {
    private String baseClasslevelId;
    private String classLevelName;
    /**
     * Kept as an Integer here, while RecordAddRequestParam stores the classroom as text.
     */
    private Integer classroom;
    private String courseTeacherId;
    private String electiveCourseType;
    private String experimentName;
    private String experimentPlanId;
    /**
     * Boxed and null until set, while setExperimentTime takes a primitive long, so the setter
     * alone can never store null.
     */
    private Long experimentTime;
    private String groupNum;
    private String personNum;
    private String teacherName;
    private String writeERFlag;

    /**
     * 是否为必做实验
     */
    public boolean isMustDo() {
        // Both the Chinese label 必做 and the English word must count as a must-do course kind, the
        // English one in any letter case; null or any other text gives false.
        if ("必做".equalsIgnoreCase(electiveCourseType)) {
            return true;
        }

        if("must".equalsIgnoreCase(electiveCourseType)){
            return true;
        }

        return false;
    }

    /**
     * 是否可以填写实验记录报告
     */
    public boolean isCanDoRecord(){
        // True only for Y or y; N, any other text or null give false.
        if("Y".equalsIgnoreCase(writeERFlag))
            return true;
        return false;
    }

    public String getBaseClasslevelId() {
        return baseClasslevelId;
    }

    public void setBaseClasslevelId(String baseClasslevelId) {
        this.baseClasslevelId = baseClasslevelId;
    }

    public String getClassLevelName() {
        return classLevelName;
    }

    public void setClassLevelName(String classLevelName) {
        this.classLevelName = classLevelName;
    }

    public Integer getClassroom() {
        return classroom;
    }

    public void setClassroom(Integer classroom) {
        this.classroom = classroom;
    }

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public String getElectiveCourseType() {
        return electiveCourseType;
    }

    public void setElectiveCourseType(String electiveCourseType) {
        this.electiveCourseType = electiveCourseType;
    }

    public String getExperimentName() {
        return experimentName;
    }

    public void setExperimentName(String experimentName) {
        this.experimentName = experimentName;
    }

    public String getExperimentPlanId() {
        return experimentPlanId;
    }

    public void setExperimentPlanId(String experimentPlanId) {
        this.experimentPlanId = experimentPlanId;
    }

    public Long getExperimentTime() {
        return experimentTime;
    }

    public String getExperimentHHMM() {
        // Formats the stored milliseconds with the 24-hour pattern HH:mm; getExperimentYYYYMMDD
        // formats the same value as yyyy-MM-dd, so the two parts always describe one instant.
        return TimeUtils.millis2String(experimentTime, "HH:mm");
    }

    public String getExperimentYYYYMMDD() {
        return TimeUtils.millis2String(experimentTime, "yyyy-MM-dd");
    }

    public void setExperimentTime(long experimentTime) {
        this.experimentTime = experimentTime;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getWriteERFlag() {
        return writeERFlag;
    }

    public void setWriteERFlag(String writeERFlag) {
        this.writeERFlag = writeERFlag;
    }
}
