package com.evveno.osp.n.scan.entities;

/**
 * Reply of equipment/getEquipmentRecordList.do (also carries flag).
 * Holds only the row type: the list reads the rows under "data" into {@link DataBean}.
 */
public class DeviceDescEntity {
    /**
     * One description record of a device; date in milliseconds.
     */
    public static class DataBean {
        private String record;
        private String content;
        private String date;

        public String getRecord() {
            return record;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }
    }
}
