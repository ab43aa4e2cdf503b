package com.evveno.osp.n.manage.project.entities;

/**
 * Reply of classroom/getclassroomlist.do.
 * Holds only the row type: the list reads the rows under "classroomList" into {@link ClassroomListBean}.
 */
public class ClassroomBean {
    /**
     * One place; shareType MASTER or RECEIVE.
     */
    public static class ClassroomListBean {
        private String clsClassroomId;
        private String roomName;
        private String schoolName;
        private String schoolArea;
        private String process;
        private String shareType;

        public String getClsClassroomId() {
            return clsClassroomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolArea() {
            return schoolArea;
        }

        public String getProcess() {
            return process;
        }

        public String getShareType() {
            return shareType;
        }
    }
}
