/*
 * Holds one experiment notice row: the requisition and plan it belongs to, the grade and class,
 * date and time strings, and group and person counts. Implementing Serializable lets a whole row
 * be written and read as one object by Java serialization.
 */
package com.evveno.osp.n.manage.test.entities.response;

import java.io.Serializable;

/**
 * One experiment notice; classroom is the class number.
 */
public class NoticeLetterListBean implements Serializable {
    private String experimentRequisitionId;
    private String planId;
    /**
     * baseClasslevelId and classroom have setters, so a row can be pointed at another grade or
     * class. classLevelName has no setter and does not follow that change.
     */
    private String baseClasslevelId;
    private String classLevelName;
    private String classroom;
    /**
     * date and time stay strings, and nothing here parses or checks their format.
     */
    private String date;
    private String time;
    /**
     * groupNum and personNum are primitives, so they are 0 until set, and no check keeps them
     * non-negative.
     */
    private int groupNum;
    private int personNum;

    public String getExperimentRequisitionId() {
        return experimentRequisitionId;
    }

    public String getPlanId() {
        return planId;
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

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }
}
