package com.evveno.osp.n.manage.project.entities;

import java.util.List;

/**
 * Reply of projectmanager/getProjectByClassroom.do.
 */
public class ProjectClassroomListBean {
    private List<ClassroomListBean> classroomList;

    public List<ClassroomListBean> getClassroomList() {
        return classroomList;
    }

    public static class ClassroomListBean {
        private String classroomId;
        private String roomName;
        private String schoolName;
        private String areaName;
        private String process;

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

        public String getProcess() {
            return process;
        }
    }
}
