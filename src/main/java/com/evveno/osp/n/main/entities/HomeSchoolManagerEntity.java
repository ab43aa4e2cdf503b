/*
 * Data holder for a response made of a status code and a nested DataBean of one school's equipment
 * and project figures, with getter and setter pairs and no logic.
 */
package com.evveno.osp.n.main.entities;

public class HomeSchoolManagerEntity {
    /**
     * 返回状态
     */

    private String code;

    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null until setData runs, so callers must check it before reading the nested figures.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The class is static nested, so instances need no enclosing HomeSchoolManagerEntity.
     */
    public static class DataBean {

        private String equTotal;
        /**
         * The growth rate is held as raw text like every other figure. Its format, such as whether
         * it carries a percent sign, is not fixed or checked here.
         */
        private String nearlyYearEquGrowthRate;
        private String nearlyYearEquTotal;
        private String nearlyYearPrjTotal;
        private String schoolName;


        public String getEquTotal() {
            return equTotal;
        }

        public void setEquTotal(String equTotal) {
            this.equTotal = equTotal;
        }

        public String getNearlyYearEquGrowthRate() {
            return nearlyYearEquGrowthRate;
        }

        public void setNearlyYearEquGrowthRate(String nearlyYearEquGrowthRate) {
            this.nearlyYearEquGrowthRate = nearlyYearEquGrowthRate;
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

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}
