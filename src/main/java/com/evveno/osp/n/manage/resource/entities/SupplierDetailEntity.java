/*
 * Holds one regional resource as read from its reply: text fields for its code, name, type, place
 * and contact, plus the list of its projects, each field null until filled.
 */
package com.evveno.osp.n.manage.resource.entities;

import java.util.List;

/**
 * Reply of mobile/area/jumptoeditpage.do: one regional resource.
 */
public class SupplierDetailEntity {
    private String code;
    private String name;
    private String type;
    private String areaPath;
    private String address;
    private String contact;
    private String phone;
    private String remark;
    private List<ProjectListBean> projectList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAreaPath() {
        return areaPath;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    /**
     * A separate type from the integrator detail's project row despite the same two fields, so
     * code handling both needs one mapping per type.
     */
    public static class ProjectListBean {
        private String projectCode;
        private String projectName;

        public String getProjectCode() {
            return projectCode;
        }

        public String getProjectName() {
            return projectName;
        }
    }
}
