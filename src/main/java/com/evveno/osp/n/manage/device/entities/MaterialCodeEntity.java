package com.evveno.osp.n.manage.device.entities;

/**
 * Material list of the device form.
 * Holds only the row type: the list reads the rows under "materielList" into {@link MaterielListBean}.
 */
public class MaterialCodeEntity {
    public static class MaterielListBean {
        private String materielId;
        private String materielCode;
        private String equipmentName;
        private String typeSpecif;
        private String brand;
        private String company;

        public String getMaterielId() {
            return materielId;
        }

        public String getMaterielCode() {
            return materielCode;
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

        public String getCompany() {
            return company;
        }
    }
}
