/*
 * Carries the values for editing one experiment plan: class level, plan id, place, date, time, and
 * group and person counts, all as text set one by one through setters.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * Request of mobile/experiment/edit-plan.do.
 */
public class EditNoticeRequestParam extends BaseRequestParm {
    private String baseClasslevelId;
    private String experimentPlanId;
    private String classroom;
    /**
     * Date and time are separate strings and no format is checked here, so the caller must give
     * them in the form the server reads.
     */
    private String date;
    private String time;
    /**
     * Group and person counts are text too, so the caller converts numbers before setting them.
     */
    private String groupNum;
    private String personNum;

    public String getBaseClasslevelId() {
        return baseClasslevelId;
    }

    public void setBaseClasslevelId(String baseClasslevelId) {
        this.baseClasslevelId = baseClasslevelId;
    }

    public String getExperimentPlanId() {
        return experimentPlanId;
    }

    public void setExperimentPlanId(String experimentPlanId) {
        this.experimentPlanId = experimentPlanId;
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
}
