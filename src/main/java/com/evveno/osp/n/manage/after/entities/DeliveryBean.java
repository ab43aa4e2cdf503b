package com.evveno.osp.n.manage.after.entities;

import java.util.List;

/**
 * Reply of workorder/getEquipmentListView.do: the products delivered for a work order.
 */
public class DeliveryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One product delivered for a work order; isSn is "Y" when it is tracked by SN.
     */
    public static class DataBean {
        private String materielId;
        private String equipmentName;
        private String typeSpecif;
        private String brand;
        private String materielTotal;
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
