/*
 * Holds a list of devices from a reply, each with its id, current SN, original SN and state, all
 * as strings, plus the reply's status code.
 */
package com.evveno.osp.n.manage.device.entities;

import java.util.List;

/**
 * Devices bound to a place or delivered for a work order.
 */
public class EquipmentListEntity {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One device row; any field the reply omits stays null.
     */
    public static class DataBean {
        private String equipmentId;
        private String sn;
        private String originalSn;
        private String state;

        public String getEquipmentId() {
            return equipmentId;
        }

        public String getSn() {
            return sn;
        }

        public String getOriginalSn() {
            return originalSn;
        }

        public String getState() {
            return state;
        }
    }
}
