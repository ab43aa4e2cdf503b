/*
 * Holds one page of supplier rows: a result code, the total page count and a list of DataBean
 * rows. Each row holds a supplier's name and id, its totals and its ratios, and every value is
 * kept as a String. Nothing here checks or converts values, so readers of these getters must parse
 * the numbers themselves and handle null for any field left unset.
 */
package com.evveno.osp.n.manage.evaluation.entities;

import java.util.List;

/**
 * 供应商列表数据
 */

public class SupplierListEntity {

    private String code;
    /**
     * Stays 0 when never set, which reads the same as a result with no pages.
     */
    private int totalPage;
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
     * One supplier per row; all ten fields are Strings, so an empty or non-numeric value passes
     * through unchanged.
     */
    public static class DataBean {

        private String name;
        private String supplierId;
        /**
         * A count kept as text, so code that adds or compares counts must parse it first.
         */
        private String allNum;
        private String breakNum;
        private String avgSeriveNum;
        /**
         * The ratios here are Strings, while SupplierReportEntity.DataBean keeps the same five
         * ratios as floats, so moving a value between the two classes needs a conversion.
         */
        private String breakRatio;
        private String moreRepairRatio;
        private String scrapRatio;
        private String repairRatio;
        private String noFineRatio;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public String getAllNum() {
            return allNum;
        }

        public void setAllNum(String allNum) {
            this.allNum = allNum;
        }

        public String getBreakNum() {
            return breakNum;
        }

        public void setBreakNum(String breakNum) {
            this.breakNum = breakNum;
        }

        public String getAvgSeriveNum() {
            return avgSeriveNum;
        }

        public void setAvgSeriveNum(String avgSeriveNum) {
            this.avgSeriveNum = avgSeriveNum;
        }

        public String getBreakRatio() {
            return breakRatio;
        }

        public void setBreakRatio(String breakRatio) {
            this.breakRatio = breakRatio;
        }

        public String getMoreRepairRatio() {
            return moreRepairRatio;
        }

        public void setMoreRepairRatio(String moreRepairRatio) {
            this.moreRepairRatio = moreRepairRatio;
        }

        public String getScrapRatio() {
            return scrapRatio;
        }

        public void setScrapRatio(String scrapRatio) {
            this.scrapRatio = scrapRatio;
        }

        public String getRepairRatio() {
            return repairRatio;
        }

        public void setRepairRatio(String repairRatio) {
            this.repairRatio = repairRatio;
        }

        public String getNoFineRatio() {
            return noFineRatio;
        }

        public void setNoFineRatio(String noFineRatio) {
            this.noFineRatio = noFineRatio;
        }
    }
}
