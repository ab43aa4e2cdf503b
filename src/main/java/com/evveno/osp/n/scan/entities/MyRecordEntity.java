package com.evveno.osp.n.scan.entities;

/**
 * Reply of equipment/getMyRecords.do.
 * Holds only the row type: the list reads the rows under "equipmentList" into {@link EquipmentListBean}.
 */
public class MyRecordEntity {
    /**
     * One device the user recorded; isIn and flag are "Y"/"N".
     */
    public static class EquipmentListBean {
        private String equipmentId;
        private String equipmentName;
        private String originalSn;
        private String brand;
        private String typeSpecif;
        private String isIn;
        private String flag;

        public String getEquipmentId() {
            return equipmentId;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public String getOriginalSn() {
            return originalSn;
        }

        public String getBrand() {
            return brand;
        }

        public String getTypeSpecif() {
            return typeSpecif;
        }

        public String getIsIn() {
            return isIn;
        }

        public String getFlag() {
            return flag;
        }
    }
}
