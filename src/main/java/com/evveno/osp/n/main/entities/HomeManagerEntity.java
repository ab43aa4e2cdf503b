/*
 * Data holder for a response made of a status code and a nested DataBean of area totals, accessed
 * only through getters and setters.
 */
package com.evveno.osp.n.main.entities;

public class HomeManagerEntity {
    /**
     * 返回状态
     */

    private String code;
    /**
     * data : {"areaName":"测试区域","equTotal":"0","nearlyYearEquTotal":"0","nearlyYearPrjTotal":"1","prjTotal":"1"}
     */

    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null until setData is called, so callers reading the totals must check it first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The class is static nested, so it can be created without an outer HomeManagerEntity
     * instance.
     */
    public static class DataBean {
        /**
         * areaName : 测试区域
         * equTotal : 0
         * nearlyYearEquTotal : 0
         * nearlyYearPrjTotal : 1
         * prjTotal : 1
         */

        private String areaName;
        /**
         * All totals are strings, for example "0" and "1" in the sample above. None is parsed or
         * checked here.
         */
        private String equTotal;
        private String nearlyYearEquTotal;
        private String nearlyYearPrjTotal;
        private String prjTotal;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getEquTotal() {
            return equTotal;
        }

        public void setEquTotal(String equTotal) {
            this.equTotal = equTotal;
        }

        public String getNearlyYearEquTotal() {
            return nearlyYearEquTotal;
        }

        public void setNearlyYearEquTotal(String nearlyYearEquTotal) {
            this.nearlyYearEquTotal = nearlyYearEquTotal;
        }

        public String getNearlyYearPrjTotal() {
            return nearlyYearPrjTotal;
        }

        public void setNearlyYearPrjTotal(String nearlyYearPrjTotal) {
            this.nearlyYearPrjTotal = nearlyYearPrjTotal;
        }

        public String getPrjTotal() {
            return prjTotal;
        }

        /**
         * Like the other setters, this stores the value as given, including null or non-numeric
         * text.
         */
        public void setPrjTotal(String prjTotal) {
            this.prjTotal = prjTotal;
        }
    }
}
