package com.evveno.osp.n.manage.device.entities;

/**
 * Reply of equipment/getEquipmentManagerList.do.
 * Holds only the row type: the list reads the rows under "equipmentList" into {@link EquipmentListBean}.
 */
public class DeviceEntity {
    public static class EquipmentListBean {
        private String equipmentId;
        private String equipmentName;
        private String typeSpecif;
        private String brand;
        private String state;

        public String getEquipmentId() {
            return equipmentId;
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

        public String getState() {
            return state;
        }
    }
}
