package com.evveno.osp.n.manage.project.entities;

import java.util.List;

/**
 * Reply of projectmanager/getProjectBySchool.do.
 */
public class ProjectSchoolListBean {
    private List<SchoolListBean> schoolList;

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public static class SchoolListBean {
        private String schoolId;
        private String schoolName;
        private String areaName;
        private String process;

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getProcess() {
            return process;
        }
    }
}
