package com.evveno.osp.n.manage.equipmentmonitoring.entities;

/**
 * Reply of eqpmonitor/warninglog.do.
 * Holds only the row type: the list reads the rows under "data" into {@link DataBean}.
 */
public class AlarmLogEntity {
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
