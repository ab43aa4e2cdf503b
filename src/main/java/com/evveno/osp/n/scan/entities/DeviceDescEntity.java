package com.evveno.osp.n.scan.entities;

import java.util.List;

/**
 * Reply of equipment/getEquipmentRecordList.do (also carries flag).
 */
public class DeviceDescEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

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
