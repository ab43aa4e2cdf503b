/*
 * Holds the bill of materials of a place: a status code and one row per material, giving its id,
 * device name, type and spec, brand, total count and SN flag.
 */
package com.evveno.osp.n.manage.device.entities;

import java.util.List;

/**
 * The bill of materials of a place.
 */
public class BillOfMaterialListEntity {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String materielId;
        private String equipmentName;
        private String typeSpecif;
        private String brand;
        /**
         * Kept as the string received, so it must be parsed before any arithmetic.
         */
        private String materielTotal;
        /**
         * A string flag, not a boolean, so callers compare its text.
         */
        private String isSn;

        public String getMaterielId() {
            return materielId;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public String getTypeSpecif() {
            return typeSpecif;
        }

        public String getBrand() {
            return brand;
        }

        public String getMaterielTotal() {
            return materielTotal;
        }

        public String getIsSn() {
            return isSn;
        }
    }
}
