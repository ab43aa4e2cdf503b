/*
 * Holds the real-time overview of monitored devices: a status code and one data object with counts
 * and rates, two lists of named values and a list of usage points. Notice rows are mutable, so a
 * screen can keep a row's raw value in num and overwrite value with a derived share; usage rows
 * are read-only.
 */
package com.evveno.osp.n.manage.equipmentmonitoring.entities;

import java.util.List;

/**
 * Real-time overview of the monitored devices.
 */
public class RealTimeOverviewEntity {
    private String code;
    /**
     * A single object, not a list; null unless the reply set it.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Rates and counts are kept as the strings received, so they must be parsed before any sum
         * or comparison.
         */
        private String onlineRate;
        private String deviceCount;
        private String onlineCount;
        private String offlineCount;
        private String usingRate;
        private String warningRate;
        private List<NoticeListBean> noticeList;
        /**
         * Uses the same row type as noticeList, so both lists can go through the same code.
         */
        private List<NoticeListBean> noticeTypeList;
        private List<BbtUseListBean> bbtUseList;

        public String getOnlineRate() {
            return onlineRate;
        }

        public String getDeviceCount() {
            return deviceCount;
        }

        public String getOnlineCount() {
            return onlineCount;
        }

        public String getOfflineCount() {
            return offlineCount;
        }

        public String getUsingRate() {
            return usingRate;
        }

        public String getWarningRate() {
            return warningRate;
        }

        public List<NoticeListBean> getNoticeList() {
            return noticeList;
        }

        public List<NoticeListBean> getNoticeTypeList() {
            return noticeTypeList;
        }

        public List<BbtUseListBean> getBbtUseList() {
            return bbtUseList;
        }

        /**
         * name and value; the screen keeps the raw value in num before turning value into a share.
         */
        public static class NoticeListBean {
            private String name;
            /**
             * Holds the raw value from the reply until setValue replaces it. Example: with raw
             * values 3 and 9, the first row could keep num "3" and take the share 3/(3+9) = 0.25
             * in value.
             */
            private String value;
            private String num;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            /**
             * Overwrites the raw value, so call setNum first if the raw value is still needed.
             */
            public void setValue(String value) {
                this.value = value;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }

        public static class BbtUseListBean {
            /**
             * Primitive ints, so a point whose count the reply omits reads 0 rather than null.
             */
            private int use;
            private int serious;
            private int normal;
            private String xTimeList;

            public int getUse() {
                return use;
            }

            public int getSerious() {
                return serious;
            }

            public int getNormal() {
                return normal;
            }

            public String getXTimeList() {
                return xTimeList;
            }
        }
    }
}
