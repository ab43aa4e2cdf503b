package com.evveno.osp.n.manage.after.entities;

/**
 * Reply of workorder/getEquipmentListView.do: the products delivered for a work order.
 * Holds only the row type: the list reads the rows under "data" into {@link DataBean}.
 */
public class DeliveryBean {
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
