package com.evveno.osp.n.manage.project.entities;

/**
 * Reply of classroom/gethistoryrecordlist.do.
 * Holds only the row type: the list reads the rows under "data" into {@link DataBean}.
 */
public class ClassroomHistoryLogEntity {
    /**
     * One change of a place; content is a JSON list of text lines, createTime in milliseconds.
     */
    public static class DataBean {
        private String actionName;
        private String objectType;
        private String objectName;
        private String realName;
        private String createTime;
        private String content;

        public String getActionName() {
            return actionName;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getRealName() {
            return realName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
