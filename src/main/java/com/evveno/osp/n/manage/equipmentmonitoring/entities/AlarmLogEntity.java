package com.evveno.osp.n.manage.equipmentmonitoring.entities;

import java.util.List;

/**
 * Reply of eqpmonitor/warninglog.do.
 */
public class AlarmLogEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One alarm; logs is a comma separated list, time in milliseconds, type GENERAL or SERIOUS.
     */
    public static class DataBean {
        private String name;
        private String area;
        private long time;
        private String type;
        private String logs;

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public long getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getLogs() {
            return logs;
        }
    }
}
