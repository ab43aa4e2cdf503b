/*
 * Holds a result code and the list of projects offered for sign-in, each with an id and a name.
 */
package com.evveno.osp.n.sign.entities;

import java.util.List;

/**
 * Reply of mobile/projectmanager/getprojectlist.do: projects to sign in for.
 */
public class TripProjectEntity {
    private String code;
    /**
     * projectList stays null until set, so callers check it before iterating.
     */
    private List<ProjectListBean> projectList;

    public String getCode() {
        return code;
    }

    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    public static class ProjectListBean {
        private String projectId;
        private String projectName;

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }
    }
}
