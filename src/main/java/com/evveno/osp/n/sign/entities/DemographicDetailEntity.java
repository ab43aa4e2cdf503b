package com.evveno.osp.n.sign.entities;

import java.util.List;

/**
 * Reply of personsigncontroller/selcsigndetail.do.
 */
public class DemographicDetailEntity {
    private List<SignDetailListBean> signDetailList;

    public List<SignDetailListBean> getSignDetailList() {
        return signDetailList;
    }

    /**
     * One sign-in; signDate in milliseconds, deviceType WEIXIN/IOS/ANDROID.
     */
    public static class SignDetailListBean {
        private String signId;
        private String signDate;
        private String status;
        private String position;
        private String remark;
        private String deviceType;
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
