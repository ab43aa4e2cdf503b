package com.evveno.osp.n.manage.device.entities;

/**
 * Reply of equipment/getProjectList.do.
 * Holds only the row type: the list reads the rows under "projectList" into {@link ProjectListBean}.
 */
public class ProjectCodeEntity {
    public static class ProjectListBean {
        private String projectId;
        private String projectCode;
        private String projectName;
        private String areaName;

        public String getProjectId() {
            return projectId;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
