/*
 * Holds the detail of one school: text fields, a position typed from the implement entities, and
 * engineer and place lists that reuse the row types of the project detail bean. No field is
 * assigned here, so each stays null until the reply fills it.
 */
package com.evveno.osp.n.manage.project.entities;

import com.evveno.osp.n.manage.implement.entities.ImplementDetailEntity;

import java.util.List;

/**
 * Detail of one school of a project (parsed from the reply by the screen).
 */
public class SchoolDetailBean {
    private String schoolName;
    private String schoolAddress;
    private String schoolProcess;
    private String areaName;
    private String orgName;
    private String projectName;
    private String projectCode;
    private String projectTypeName;
    private String managerName;
    private String contact;
    private String phone;
    /**
     * Both counts are text here while the project detail keeps its counts as ints, so code moving
     * values between them must convert.
     */
    private String engineerCount;
    private String classroomCount;
    private ImplementDetailEntity.PositionBean position;
    /**
     * Typed by the nested project detail classes, so a change to those rows changes what this bean
     * reads.
     */
    private List<ProjectDetailBean.EngineerListBean> engineerList;
    private List<ProjectDetailBean.ClassroomListBean> classroomList;

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public String getSchoolProcess() {
        return schoolProcess;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getEngineerCount() {
        return engineerCount;
    }

    public String getClassroomCount() {
        return classroomCount;
    }

    public ImplementDetailEntity.PositionBean getPosition() {
        return position;
    }

    /**
     * Returns the stored list itself, or null when absent.
     */
    public List<ProjectDetailBean.EngineerListBean> getEngineerList() {
        return engineerList;
    }

    public List<ProjectDetailBean.ClassroomListBean> getClassroomList() {
        return classroomList;
    }
}
