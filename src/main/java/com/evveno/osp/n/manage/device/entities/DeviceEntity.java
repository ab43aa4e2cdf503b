package com.evveno.osp.n.manage.device.entities;

import java.util.List;

/**
 * Reply of equipment/getEquipmentManagerList.do.
 */
public class DeviceEntity {
    private List<EquipmentListBean> equipmentList;

    public List<EquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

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
