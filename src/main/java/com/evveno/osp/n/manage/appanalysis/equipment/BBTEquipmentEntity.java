package com.evveno.osp.n.manage.appanalysis.equipment;

/**
 * Reply of applicationanalysis/mp/devicelist.do.
 * Holds only the row type: the list reads the rows under "data" into {@link DataBean}.
 */
public class BBTEquipmentEntity {
    /**
     * Usage of one classroom device.
     */
    public static class DataBean {
        private String name;
        private String sn;
        private String time;
        private String usedHours;
        private String usedPercent;
        private String openRating;

        public String getName() {
            return name;
        }

        public String getSn() {
            return sn;
        }

        public String getTime() {
            return time;
        }

        public String getUsedHours() {
            return usedHours;
        }

        public String getUsedPercent() {
            return usedPercent;
        }

        public String getOpenRating() {
            return openRating;
        }
    }
}
