/*
 * Holds the detail of one project: text fields, four counts and four row lists for schools,
 * places, documents and engineers, each row type nested here. The counts are separate fields, not
 * taken from the list sizes, so they can differ from them. The nested engineer and place row types
 * are also used by the school detail bean, so editing them changes both.
 */
package com.evveno.osp.n.manage.project.entities;

import java.util.List;

/**
 * Detail of one project (parsed from the reply by the screen).
 */
public class ProjectDetailBean {
    private String projectName;
    private String projectCode;
    private String projectTypeName;
    private String projectProcess;
    private String areaName;
    private String baseAreaId;
    private String orgName;
    private String managerName;
    /**
     * The counts are ints, so a count that is never filled reads as 0, not null, and cannot be
     * told apart from a real zero.
     */
    private int schoolCount;
    private int classroomCount;
    private int documentCount;
    private int engineerCount;
    /**
     * The lists stay null when not filled; their getters return the stored list, so changes made
     * through them change this bean.
     */
    private List<SchoolListBean> schoolList;
    private List<ClassroomListBean> classroomList;
    private List<DocumentListBean> documentList;
    private List<EngineerListBean> engineerList;

    public String getProjectName() {
        return projectName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public String getProjectProcess() {
        return projectProcess;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBaseAreaId() {
        return baseAreaId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getManagerName() {
        return managerName;
    }

    public int getSchoolCount() {
        return schoolCount;
    }

    public int getClassroomCount() {
        return classroomCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public int getEngineerCount() {
        return engineerCount;
    }

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public List<ClassroomListBean> getClassroomList() {
        return classroomList;
    }

    public List<DocumentListBean> getDocumentList() {
        return documentList;
    }

    public List<EngineerListBean> getEngineerList() {
        return engineerList;
    }

    /**
     * Shared by the school detail bean's engineer list, so a field added or renamed here affects
     * both replies.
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

    /**
     * Its progress key is classroomProcess, while the project place list reply uses process, so
     * the two row types cannot be swapped.
     */
    public static class ClassroomListBean {
        private String classroomId;
        private String roomName;
        private String schoolName;
        private String areaName;
        private String classroomProcess;

        public String getClassroomId() {
            return classroomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getClassroomProcess() {
            return classroomProcess;
        }
    }

    /**
     * One document; createTime in milliseconds.
     */
    public static class DocumentListBean {
        /**
         * Size and createTime are text, so a screen that formats them must parse them first and
         * handle null.
         */
        private String documentId;
        private String documentName;
        private String documentPath;
        private String documentSize;
        private String realName;
        private String createTime;

        public String getDocumentId() {
            return documentId;
        }

        public String getDocumentName() {
            return documentName;
        }

        public String getDocumentPath() {
            return documentPath;
        }

        public String getDocumentSize() {
            return documentSize;
        }

        public String getRealName() {
            return realName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    /**
     * Uses schoolProcess for progress, unlike the school list reply's process, so map the right
     * getter when showing either.
     */
    public static class SchoolListBean {
        private String schoolId;
        private String schoolName;
        private String areaName;
        private String schoolProcess;

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getSchoolProcess() {
            return schoolProcess;
        }
    }
}
