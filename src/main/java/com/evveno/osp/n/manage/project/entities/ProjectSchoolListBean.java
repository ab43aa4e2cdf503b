package com.evveno.osp.n.manage.project.entities;

/**
 * Reply of projectmanager/getProjectBySchool.do.
 * Holds only the row type: the list reads the rows under "schoolList" into {@link SchoolListBean}.
 */
public class ProjectSchoolListBean {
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
