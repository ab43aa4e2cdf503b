package com.evveno.osp.n.manage.project.entities;

/**
 * Project list reply.
 * Holds only the row type: the list reads the rows under "projectList" into {@link ProjectListBean}.
 */
public class ProjectBean {
    /**
     * One project; planProgress 0/1/2, shareType MASTER or RECEIVE.
     */
    public static class ProjectListBean {
        private String projectId;
        private String projectName;
        private String areaName;
        private String managerName;
        private String projectProcess;
        private String planProgress;
        private String shareType;

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getManagerName() {
            return managerName;
        }

        public String getProjectProcess() {
            return projectProcess;
        }

        public String getPlanProgress() {
            return planProgress;
        }

        public String getShareType() {
            return shareType;
        }
    }
}
