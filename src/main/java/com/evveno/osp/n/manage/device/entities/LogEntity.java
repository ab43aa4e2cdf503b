package com.evveno.osp.n.manage.device.entities;

/**
 * Reply of equipment/getEquipmentStateLogs.do.
 * Holds only the row type: the list reads the rows under "logList" into {@link LogListBean}.
 */
public class LogEntity {
    /**
     * One state change of a device; createTime is in milliseconds.
     */
    public static class LogListBean {
        private String state;
        private String createTime;
        private String realName;
        private String remark;

        public String getState() {
            return state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRealName() {
            return realName;
        }

        public String getRemark() {
            return remark;
        }
    }
}
