package com.evveno.osp.n.manage.device.entities;

import java.util.List;

/**
 * Reply of equipment/getEquipmentStateLogs.do.
 */
public class LogEntity {
    private List<LogListBean> logList;

    public List<LogListBean> getLogList() {
        return logList;
    }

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
