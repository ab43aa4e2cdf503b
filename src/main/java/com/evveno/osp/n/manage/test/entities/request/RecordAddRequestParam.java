/*
 * Collects the fields sent when adding an experiment record, all as plain strings. A caller can
 * fill most of them at once from a plan list entry or from an existing record's detail, then set
 * the remaining ones through the individual setters.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.entities.response.PlanListBean;
import com.evveno.osp.n.manage.test.entities.response.RecordDetailDataBean;

/**
 * 实验记录-新增
 *
 */
@SuppressWarnings("unused")
public class RecordAddRequestParam extends BaseRequestParm{
    private String baseClasslevelId;
    private String classroom;
    private String courseTeacherId;
    private String date;
    private String experimentPlanId;
    private String experimentRecordId;
    private String place;
    private String remark;
    private String time;

    /**
     * Copies class level, classroom, teacher, plan id, and a date and time taken from the plan.
     * The Integer classroom becomes text by concatenation, so 12 gives "12" and a null classroom
     * gives the text null. Date and time both come from the plan's single millisecond timestamp,
     * formatted as yyyy-MM-dd and HH:mm.
     */
    public void setDataByPlanListBean(PlanListBean planListBean) {
        setBaseClasslevelId(planListBean.getBaseClasslevelId());
        setClassroom(planListBean.getClassroom() + "");
        setCourseTeacherId(planListBean.getCourseTeacherId());
        setDate(planListBean.getExperimentYYYYMMDD());
        setExperimentPlanId(planListBean.getExperimentPlanId());
        setTime(planListBean.getExperimentHHMM());
    }

    /**
     * Fills the same six fields from a record detail whose values are already strings. Neither
     * fill method touches experimentRecordId, place or remark, so those keep whatever was set
     * before or stay null.
     */
    public void setDataByRecordDetailBean(RecordDetailDataBean bean) {
        setBaseClasslevelId(bean.getBaseClasslevelId());
        setClassroom(bean.getClassroom());
        setCourseTeacherId(bean.getCourseTeacherId());
        setDate(bean.getRecordDayStr());
        setExperimentPlanId(bean.getExperimentPlanId());
        setTime(bean.getStartTimeStr());
    }

    public String getBaseClasslevelId() {
        return baseClasslevelId;
    }

    public void setBaseClasslevelId(String baseClasslevelId) {
        this.baseClasslevelId = baseClasslevelId;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExperimentPlanId() {
        return experimentPlanId;
    }

    public void setExperimentPlanId(String experimentPlanId) {
        this.experimentPlanId = experimentPlanId;
    }

    public String getExperimentRecordId() {
        return experimentRecordId;
    }

    public void setExperimentRecordId(String experimentRecordId) {
        this.experimentRecordId = experimentRecordId;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
