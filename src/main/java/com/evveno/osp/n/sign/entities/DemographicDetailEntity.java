/*
 * Holds the row type for one person's sign-in detail list. Each row keeps a sign-in's id, time,
 * status, position, remark, device type, order number, school and project, all as read-only
 * strings.
 */
package com.evveno.osp.n.sign.entities;

/**
 * Reply of personsigncontroller/selcsigndetail.do.
 * Holds only the row type: the list reads the rows under "signDetailList" into {@link SignDetailListBean}.
 */
public class DemographicDetailEntity {
    /**
     * One sign-in; signDate in milliseconds, deviceType WEIXIN/IOS/ANDROID.
     */
    public static class SignDetailListBean {
        private String signId;
        /**
         * signDate is a string, so it must be parsed to a number before it is used as a time.
         */
        private String signDate;
        private String status;
        private String position;
        private String remark;
        /**
         * deviceType is a plain string, and nothing here limits it to the listed values.
         */
        private String deviceType;
        /**
         * orderNum is a string too, so sorting it as text would put "10" before "9".
         */
        private String orderNum;
        private String schoolName;
        private String projectName;

        public String getSignId() {
            return signId;
        }

        public String getSignDate() {
            return signDate;
        }

        public String getStatus() {
            return status;
        }

        public String getPosition() {
            return position;
        }

        public String getRemark() {
            return remark;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getProjectName() {
            return projectName;
        }
    }
}
