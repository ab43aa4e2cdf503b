/*
 * Holds a result with a code and a single DataBean, not a list. The DataBean has period totals:
 * three int counts, a date string and four rates stored as strings. It also has a series of
 * per-date points in TimeMalViewBean, whose two rates are floats. Callers therefore read the
 * summary rates as text but plot the series rates as numbers. There are only getters and setters,
 * with no validation or derived values.
 */
package com.evveno.osp.n.manage.fault.entities;

import java.util.List;

/**
 * 故障趋势和故障情况对应的实体
 */
public class FaultSituactionEntity {

    private String code;
    /**
     * Null until setData is called, so readers of getData should expect null on an unfilled
     * object.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int allMalCnt;
        private int allServeCnt;
        private int allRepairCnt;
        /**
         * A raw string. Nothing here parses it or checks that it matches strDate in the series.
         */
        private String date;
        /**
         * These four rates are strings, while the same-named maintenanceRate in TimeMalViewBean is
         * a float.
         */
        private String maintenanceRate;
        private String faultRate;
        private String badnessRate;
        private String scrapRate;
        /**
         * Null until set. No order of the points is kept or checked here, so any sorting by
         * strDate is up to the code that fills it.
         */
        private List<TimeMalViewBean> timeMalView;

        public int getAllMalCnt() {
            return allMalCnt;
        }

        public void setAllMalCnt(int allMalCnt) {
            this.allMalCnt = allMalCnt;
        }

        public int getAllServeCnt() {
            return allServeCnt;
        }

        public void setAllServeCnt(int allServeCnt) {
            this.allServeCnt = allServeCnt;
        }

        public int getAllRepairCnt() {
            return allRepairCnt;
        }

        public void setAllRepairCnt(int allRepairCnt) {
            this.allRepairCnt = allRepairCnt;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMaintenanceRate() {
            return maintenanceRate;
        }

        public void setMaintenanceRate(String maintenanceRate) {
            this.maintenanceRate = maintenanceRate;
        }

        public String getFaultRate() {
            return faultRate;
        }

        public void setFaultRate(String faultRate) {
            this.faultRate = faultRate;
        }

        public String getBadnessRate() {
            return badnessRate;
        }

        public void setBadnessRate(String badnessRate) {
            this.badnessRate = badnessRate;
        }

        public String getScrapRate() {
            return scrapRate;
        }

        public void setScrapRate(String scrapRate) {
            this.scrapRate = scrapRate;
        }

        public List<TimeMalViewBean> getTimeMalView() {
            return timeMalView;
        }

        public void setTimeMalView(List<TimeMalViewBean> timeMalView) {
            this.timeMalView = timeMalView;
        }

        /**
         * One point of the per-date series: a date label, an int count and two float rates.
         */
        public static class TimeMalViewBean {

            private String strDate;
            private int allMalCnt;
            /**
             * Name used as it stands. A float that defaults to 0.0f when never set.
             */
            private float faultRatepre;
            /**
             * Same name as the String field in DataBean but a float here. Code that copies between
             * the two must convert.
             */
            private float maintenanceRate;

            public String getStrDate() {
                return strDate;
            }

            public void setStrDate(String strDate) {
                this.strDate = strDate;
            }

            public int getAllMalCnt() {
                return allMalCnt;
            }

            public void setAllMalCnt(int allMalCnt) {
                this.allMalCnt = allMalCnt;
            }

            public float getFaultRatepre() {
                return faultRatepre;
            }

            public void setFaultRatepre(float faultRatepre) {
                this.faultRatepre = faultRatepre;
            }

            public float getMaintenanceRate() {
                return maintenanceRate;
            }

            public void setMaintenanceRate(float maintenanceRate) {
                this.maintenanceRate = maintenanceRate;
            }
        }
    }
}
