package com.evveno.osp.n.manage.after.entities;

/**
 * Reply of workorder/getequipmenthistory.do.
 * Holds only the row type: the list reads the rows under "equipmentList" into {@link EquipmentListBean}.
 */
public class ProblemEquipmentEntity {
    /**
     * One device with a fault history.
     */
    public static class EquipmentListBean {
        private String equipmentId;
        private String equipmentName;
        private String materielCode;
        private String sn;
        private String originalSn;
        private String state;
        private String isSn;

        public String getEquipmentId() {
            return equipmentId;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public String getMaterielCode() {
            return materielCode;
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

        public String getIsSn() {
            return isSn;
        }
    }
}
