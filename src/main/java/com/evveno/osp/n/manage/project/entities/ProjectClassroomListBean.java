package com.evveno.osp.n.manage.project.entities;

/**
 * Reply of projectmanager/getProjectByClassroom.do.
 * Holds only the row type: the list reads the rows under "classroomList" into {@link ClassroomListBean}.
 */
public class ProjectClassroomListBean {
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
