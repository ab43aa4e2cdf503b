package com.evveno.osp.n.manage.device.entities;

import java.util.List;

/**
 * Reply of equipment/getProjectList.do.
 */
public class ProjectCodeEntity {
    private List<ProjectListBean> projectList;

    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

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
