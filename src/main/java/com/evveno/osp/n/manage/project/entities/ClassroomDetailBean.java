/*
 * Holds the detail of one place as read from a server reply: text fields, a position whose type
 * comes from the implement entities, and two row lists for steps and engineers. Nothing here
 * assigns a field, so each one stays null until the reply fills it, and the getters only hand the
 * stored values back.
 */
package com.evveno.osp.n.manage.project.entities;

import com.evveno.osp.n.manage.implement.entities.ImplementDetailEntity;

import java.util.List;

/**
 * Detail of one place (parsed from the reply by the screen).
 */
public class ClassroomDetailBean {
    private String roomName;
    private String roomType;
    private String classroomCode;
    private String classroomProcess;
    private String schoolName;
    private String schoolAddress;
    private String orgName;
    private String projectName;
    private String projectCode;
    private String projectTypeName;
    private String projectArea;
    private String managerName;
    private String contact;
    private String phone;
    /**
     * Counts arrive as text, so a caller doing arithmetic must parse them and handle null or
     * non-numeric values itself.
     */
    private String equipNum;
    private String engineerCount;
    /**
     * Reuses the position type of the implement detail entity, so a change to that class changes
     * what this bean can hold.
     */
    private ImplementDetailEntity.PositionBean position;
    private List<LinkConfigListBean> linkConfigList;
    private List<EngineerListBean> engineerList;

    public String getRoomName() {
        return roomName;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getClassroomCode() {
        return classroomCode;
    }

    public String getClassroomProcess() {
        return classroomProcess;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolAddress() {
        return schoolAddress;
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

    public String getProjectArea() {
        return projectArea;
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

    public String getEquipNum() {
        return equipNum;
    }

    public String getEngineerCount() {
        return engineerCount;
    }

    public ImplementDetailEntity.PositionBean getPosition() {
        return position;
    }

    /**
     * Returns the stored list itself, not a copy; it may be null when the reply had no list, so
     * check before iterating.
     */
    public List<LinkConfigListBean> getLinkConfigList() {
        return linkConfigList;
    }

    public List<EngineerListBean> getEngineerList() {
        return engineerList;
    }

    /**
     * One implementation step and its progress.
     */
    public static class LinkConfigListBean {
        private String linkConfigId;
        private String linkConfigName;
        private String progress;

        public String getLinkConfigId() {
            return linkConfigId;
        }

        public String getLinkConfigName() {
            return linkConfigName;
        }

        /**
         * Progress is kept as text exactly as received; nothing here limits its range.
         */
        public String getProgress() {
            return progress;
        }
    }

    /**
     * One engineer on the place, with a name and a contact value, both as text.
     */
    public static class EngineerListBean {
        private String realName;
        private String contact;

        public String getRealName() {
            return realName;
        }

        public String getContact() {
            return contact;
        }
    }
}
