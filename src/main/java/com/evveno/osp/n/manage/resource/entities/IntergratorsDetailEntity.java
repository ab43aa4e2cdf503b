/*
 * Holds the detail of one integrator as read from its reply: company text fields, three fixed
 * contact slots of name, job and phone, and a list of its projects. Nothing here assigns a field,
 * so an absent key leaves it null; the getters only return what is stored.
 */
package com.evveno.osp.n.manage.resource.entities;

import java.util.List;

/**
 * Reply of mobile/supplier/getSupplierDetail.do: one integrator.
 */
public class IntergratorsDetailEntity {
    private String code;
    private String name;
    private String categoryCode;
    private String qualification;
    /**
     * Kept as text, so any number shown or compared must be parsed by the caller.
     */
    private String registeredCapital;
    private String areaPath;
    private String address;
    private String serviceContent;
    /**
     * Contacts come as three fixed slots rather than a list; a fourth contact has no place, and an
     * empty slot reads null.
     */
    private String contactPersonNameOne;
    private String contactPersonJobOne;
    private String contactPersonPhoneOne;
    private String contactPersonNameTwo;
    private String contactPersonJobTwo;
    private String contactPersonPhoneTwo;
    private String contactPersonNameThree;
    private String contactPersonJobThree;
    private String contactPersonPhoneThree;
    private List<ProjectListBean> projectList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getQualification() {
        return qualification;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getAreaPath() {
        return areaPath;
    }

    public String getAddress() {
        return address;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public String getContactPersonNameOne() {
        return contactPersonNameOne;
    }

    public String getContactPersonJobOne() {
        return contactPersonJobOne;
    }

    public String getContactPersonPhoneOne() {
        return contactPersonPhoneOne;
    }

    public String getContactPersonNameTwo() {
        return contactPersonNameTwo;
    }

    public String getContactPersonJobTwo() {
        return contactPersonJobTwo;
    }

    public String getContactPersonPhoneTwo() {
        return contactPersonPhoneTwo;
    }

    public String getContactPersonNameThree() {
        return contactPersonNameThree;
    }

    public String getContactPersonJobThree() {
        return contactPersonJobThree;
    }

    public String getContactPersonPhoneThree() {
        return contactPersonPhoneThree;
    }

    /**
     * Returns the stored list itself, or null when the reply had none.
     */
    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    /**
     * Same shape as the regional resource detail's project row, yet a separate type, so one cannot
     * be passed where the other is expected.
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
