/*
 * Data holder for a usage-trend response: a code, summary figures and a per-date list of usage
 * ratio and time. Two getters clamp their value so that anything above 100 reads as 100.0f, while
 * setters store the raw value, so the field itself can still exceed 100. Values at or below 100,
 * including negatives, pass through unchanged.
 */
package com.evveno.osp.n.manage.appanalysis.entities;

import java.util.List;

/**
 * 使用趋势实体类
 */

public class UsingTrendEntity {

    private String code;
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
        /**
         * The average duration is a String while its rate is a float.
         */
        private String avgUseDuration;
        private float avgUseDurationRate;
        private String deviceCount;
        private String usingRate;
        private List<UseSituationBean> useSituation;

        public String getAvgUseDuration() {
            return avgUseDuration;
        }

        public void setAvgUseDuration(String avgUseDuration) {
            this.avgUseDuration = avgUseDuration;
        }

        public float getAvgUseDurationRate() {
            // Example: a stored 120.5 returns 100.0f and 87 returns 87; NaN fails the comparison
            // and is returned as NaN.
            if(avgUseDurationRate>100){
                return 100.0f;
            }
            return avgUseDurationRate;
        }

        public void setAvgUseDurationRate(float avgUseDurationRate) {
            this.avgUseDurationRate = avgUseDurationRate;
        }

        public String getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(String deviceCount) {
            this.deviceCount = deviceCount;
        }

        public String getUsingRate() {
            return usingRate;
        }

        public void setUsingRate(String usingRate) {
            this.usingRate = usingRate;
        }

        public List<UseSituationBean> getUseSituation() {
            return useSituation;
        }

        public void setUseSituation(List<UseSituationBean> useSituation) {
            this.useSituation = useSituation;
        }

        /**
         * One point of the trend, keyed by a date string.
         */
        public static class UseSituationBean {
            private String date;
            private float usageRatio;
            private float usageTime;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public float getUsageRatio() {
                // Same cap as avgUseDurationRate: 150 reads as 100.0f, 42.5 as 42.5.
                if(usageRatio>100){
                    return 100.0f;
                }
                return usageRatio;
            }

            public void setUsageRatio(float usageRatio) {
                this.usageRatio = usageRatio;
            }

            public float getUsageTime() {
                return usageTime;
            }

            public void setUsageTime(float usageTime) {
                this.usageTime = usageTime;
            }
        }
    }
}
