/*
 * Data holder for a usage-analysis response: a code string plus a payload of overall device-usage
 * figures, a list broken down by time period and a list broken down by area. The getters and
 * setters carry no logic or validation, so any field left unset keeps Java's default, null for
 * strings and lists and 0 for numbers. Nested static classes model each list element.
 */
package com.evveno.osp.n.manage.appanalysis.entities;

import java.util.List;

public class AppAnalysisBaseInfoEntity {
    /**
     * Status code kept as a raw string; nothing here checks or interprets it.
     */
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

    /**
     * Overall figures for the whole response plus the two breakdown lists.
     */
    public static class DataBean {
        /**
         * May be null when unset; callers should check before iterating.
         */
        private List<TimeIntervalSituationBean> timeIntervalSituation;
        private float avgUseDuration;
        /**
         * Stored and returned as given, with no cap at 100, unlike the matching getter in
         * UsingTrendEntity.
         */
        private float avgUseDurationRate;
        /**
         * Held as a String here, while the per-area deviceCount in AreaLocSituationBean is an int,
         * so summing or comparing them needs a conversion.
         */
        private String deviceCount;
        /**
         * A float here, whereas UsingTrendEntity keeps its usingRate as a String.
         */
        private float usingRate;
        /**
         * Like timeIntervalSituation, this list is null when unset.
         */
        private List<AreaLocSituationBean> areaLocSituation;

        public List<TimeIntervalSituationBean> getTimeIntervalSituation() {
            return timeIntervalSituation;
        }

        public void setTimeIntervalSituation(List<TimeIntervalSituationBean> timeIntervalSituation) {
            this.timeIntervalSituation = timeIntervalSituation;
        }

        public float getAvgUseDuration() {
            return avgUseDuration;
        }

        public void setAvgUseDuration(float avgUseDuration) {
            this.avgUseDuration = avgUseDuration;
        }

        public float getAvgUseDurationRate() {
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

        public float getUsingRate() {
            return usingRate;
        }

        public void setUsingRate(float usingRate) {
            this.usingRate = usingRate;
        }

        public List<AreaLocSituationBean> getAreaLocSituation() {
            return areaLocSituation;
        }

        public void setAreaLocSituation(List<AreaLocSituationBean> areaLocSituation) {
            this.areaLocSituation = areaLocSituation;
        }

        /**
         * One entry per time period: the period and its value are both strings, with usage time
         * and rate as floats defaulting to 0.
         */
        public static class TimeIntervalSituationBean {
            private String period;
            private String periodValue;
            private float useTime;
            private float useRate;

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getPeriodValue() {
                return periodValue;
            }

            public void setPeriodValue(String periodValue) {
                this.periodValue = periodValue;
            }

            public float getUseTime() {
                return useTime;
            }

            public void setUseTime(float useTime) {
                this.useTime = useTime;
            }

            public float getUseRate() {
                return useRate;
            }

            public void setUseRate(float useRate) {
                this.useRate = useRate;
            }
        }

        /**
         * One entry per area, identified by areaId with a display name, giving its device count
         * and use rate.
         */
        public static class AreaLocSituationBean {
            private String areaId;
            private String areaName;
            /**
             * An int that defaults to 0 when unset.
             */
            private int deviceCount;
            private float useRate;

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public int getDeviceCount() {
                return deviceCount;
            }

            public void setDeviceCount(int deviceCount) {
                this.deviceCount = deviceCount;
            }

            public float getUseRate() {
                return useRate;
            }

            public void setUseRate(float useRate) {
                this.useRate = useRate;
            }
        }
    }
}
