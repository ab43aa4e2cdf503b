package com.evveno.osp.n.manage.device.entities;

import java.util.List;

/**
 * Material list of the device form.
 */
public class MaterialCodeEntity {
    private List<MaterielListBean> materielList;

    public List<MaterielListBean> getMaterielList() {
        return materielList;
    }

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
