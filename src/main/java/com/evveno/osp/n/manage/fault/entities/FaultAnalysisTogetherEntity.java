/*
 * Holds the fault overview reply: a code and one data block with four rates, three totals, a date
 * string and two name-value lists. The rates and totals are Strings, while the entries of the
 * status and device lists carry int values. Every getter returns its field as stored, with no
 * defaults for missing parts.
 */
package com.evveno.osp.n.manage.fault.entities;

import java.util.List;

/**
 * Fault overview.
 */
public class FaultAnalysisTogetherEntity {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String faultRate;
        private String maintenanceRate;
        private String badnessRate;
        private String scrapRate;
        private String allMalCnt;
        private String allServeCnt;
        private String allRepairCnt;
        /**
         * date is kept as the received text; nothing here parses it.
         */
        private String date;
        /**
         * statusArray and deviceArray share the name plus int value shape but are distinct types,
         * so each list needs its own handling.
         */
        private List<StatusArrayBean> statusArray;
        private List<DeviceArrayBean> deviceArray;

        public String getFaultRate() {
            return faultRate;
        }

        public String getMaintenanceRate() {
            return maintenanceRate;
        }

        public String getBadnessRate() {
            return badnessRate;
        }

        public String getScrapRate() {
            return scrapRate;
        }

        public String getAllMalCnt() {
            return allMalCnt;
        }

        public String getAllServeCnt() {
            return allServeCnt;
        }

        public String getAllRepairCnt() {
            return allRepairCnt;
        }

        public String getDate() {
            return date;
        }

        public List<StatusArrayBean> getStatusArray() {
            return statusArray;
        }

        public List<DeviceArrayBean> getDeviceArray() {
            return deviceArray;
        }

        public static class StatusArrayBean {
            private String name;
            private int value;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * Built the same way as StatusArrayBean, holding one named int value that stays 0 if never
         * assigned.
         */
        public static class DeviceArrayBean {
            private String name;
            private int value;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
