/*
 * Plain data holder for a paged result: a code string, a total page count and a list of rows. Each
 * row carries an id, a name, two int counts and two rates. The rates are strings, so any number
 * format comes from whoever fills the object. There are only getters and setters. Nothing checks
 * the values or computes the rates from the counts.
 */
package com.evveno.osp.n.manage.fault.entities;

import java.util.List;

public class FaultAnalysisTypeEntity {

    private String code;
    /**
     * An int, so it reads 0 until setTotalPage is called.
     */
    private int totalPage;
    /**
     * Null until setData is called. The getter returns the stored list reference itself.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the list in data. Its fields default to null or 0 until set.
     */
    public static class DataBean {

        private String epDevicelId;
        private String epDevicelName;
        private int allMalCnt;
        private int totalEqpCnt;
        /**
         * Kept as text, unlike the int counts above. No numeric check is done here.
         */
        private String faultRate;
        private String repairRate;

        public String getRepairRate() {
            return repairRate;
        }

        public void setRepairRate(String repairRate) {
            this.repairRate = repairRate;
        }

        public String getEpDevicelId() {
            return epDevicelId;
        }

        public void setEpDevicelId(String epDevicelId) {
            this.epDevicelId = epDevicelId;
        }

        public String getEpDevicelName() {
            return epDevicelName;
        }

        public void setEpDevicelName(String epDevicelName) {
            this.epDevicelName = epDevicelName;
        }

        public int getAllMalCnt() {
            return allMalCnt;
        }

        public void setAllMalCnt(int allMalCnt) {
            this.allMalCnt = allMalCnt;
        }

        public int getTotalEqpCnt() {
            return totalEqpCnt;
        }

        public void setTotalEqpCnt(int totalEqpCnt) {
            this.totalEqpCnt = totalEqpCnt;
        }

        public String getFaultRate() {
            return faultRate;
        }

        public void setFaultRate(String faultRate) {
            this.faultRate = faultRate;
        }
    }
}
