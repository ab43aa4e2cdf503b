/*
 * Holds one experiment record's detail as a serializable bean. Its getters fill in fallbacks so
 * callers never get null for the counts, timestamps or lists. Counts fall back to the size of the
 * matching list, null timestamps read as 0, and missing date or time text is formatted from those
 * timestamps through TimeUtils.millis2String. Setters store values as given, and the fallbacks are
 * worked out on each read and never written back.
 */
package com.evveno.osp.n.manage.test.entities.response;

import android.text.TextUtils;

import com.evveno.lib.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordDetailDataBean implements Serializable {
    private String acNum;
    private String arNum;
    private String baseClasslevelId;
    private String classLevelName;
    private String classroom;
    private String courseTeacher;
    private String courseTeacherId;
    private String place;
    private Long recordDay;
    private String recordDayStr;
    private String remark;
    private String section;
    private Long startTime;
    private String startTimeStr;
    private Long endTime;
    private String experimentPlanId;
    /**
     * The raw lists have no element type; their getters below replace a null list with a new empty
     * one.
     */
    private List acList;
    private List arList;

    public String getAcNum() {
        // An empty or null acNum is replaced by the size of getAcList(), so a bean with neither
        // field set reports "0". A non-empty acNum wins even if it disagrees with the list size.
        return TextUtils.isEmpty(acNum) ? "" + getAcList().size() : acNum;
    }

    public void setAcNum(String acNum) {
        this.acNum = acNum;
    }

    public String getArNum() {
        // Same rule as getAcNum, applied to arNum and the list from getArList().
        return TextUtils.isEmpty(arNum) ? "" + getArList().size() : arNum;
    }

    public void setArNum(String arNum) {
        this.arNum = arNum;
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

    public String getClassroom() {
        // An empty or null classroom reads as "0", in the same way as the count fallbacks.
        return TextUtils.isEmpty(classroom) ? "0" : classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getCourseTeacher() {
        return courseTeacher;
    }

    public void setCourseTeacher(String courseTeacher) {
        this.courseTeacher = courseTeacher;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public Long getRecordDay() {
        // A null day reads as 0 rather than null, so getRecordDayStr can always pass a number to
        // the formatter.
        return recordDay == null ? 0 : recordDay;
    }

    public void setRecordDay(Long recordDay) {
        this.recordDay = recordDay;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public Long getStartTime() {
        return startTime == null ? 0 : startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime == null ? 0 : endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public String getExperimentPlanId() {
        return experimentPlanId;
    }

    public void setExperimentPlanId(String experimentPlanId) {
        this.experimentPlanId = experimentPlanId;
    }

    public String getRecordDayStr() {
       // Stored text takes precedence. Only when it is empty is the day formatted with yyyy-MM-dd,
       // so a bean with no day at all yields whatever millis2String gives for 0.
       return TextUtils.isEmpty(recordDayStr)
               ?
                    TimeUtils.millis2String(getRecordDay(),"yyyy-MM-dd")
               :
                    recordDayStr;
    }

    public void setRecordDayStr(String recordDayStr) {
        this.recordDayStr = recordDayStr;
    }

    public String getStartTimeStr() {
        // Same precedence as getRecordDayStr, using the start time and the HH:mm pattern; endTime
        // has no matching string getter.
        return TextUtils.isEmpty(startTimeStr)
                ?
                    TimeUtils.millis2String(getStartTime(),"HH:mm")
                :
                    startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public List getAcList() {
        // The empty list returned for a null field is not stored, so items added to it are lost
        // and each such call returns a different list.
        return acList == null ?  new ArrayList<>() : acList;
    }

    public void setAcList(List acList) {
        this.acList = acList;
    }

    public List getArList() {
        return arList == null ? new ArrayList<>() : arList;
    }

    public void setArList(List arList) {
        this.arList = arList;
    }
}
