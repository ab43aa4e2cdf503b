/*
 * Holds a supplier evaluation reply: a code plus one data block with supplier and equipment totals
 * and three per-supplier lists. The apply list carries integer counts per supplier, while the two
 * ratio lists carry a float value and a String count. Only the ratio beans have a setter, for
 * count; every other field is read-only here.
 */
package com.evveno.osp.n.manage.evaluation.entities;

import java.util.List;

/**
 * Supplier evaluation figures.
 */
public class EvaluactionSupplierEntity {
    private String code;
    /**
     * Nothing in this class assigns data, and getData returns it unchecked, so callers must handle
     * null before reading the lists.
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
         * The totals are Strings, unlike the int counts in SupplierEquipApplyBean, so callers must
         * parse them before doing arithmetic.
         */
        private String supplierNum;
        private String equipNum;
        private List<SupplierEquipApplyBean> supplierEquipApply;
        private List<SupplierEquipRatioBean> supplierEquipRatio;
        private List<SupplierBreakRatioBean> supplierBreakRatio;

        public String getSupplierNum() {
            return supplierNum;
        }

        public String getEquipNum() {
            return equipNum;
        }

        public List<SupplierEquipApplyBean> getSupplierEquipApply() {
            return supplierEquipApply;
        }

        public List<SupplierEquipRatioBean> getSupplierEquipRatio() {
            return supplierEquipRatio;
        }

        public List<SupplierBreakRatioBean> getSupplierBreakRatio() {
            return supplierBreakRatio;
        }

        public static class SupplierEquipApplyBean {
            private String name;
            /**
             * allNum is the supplier's total and the other four ints are counts by state; each one
             * stays 0 if never assigned.
             */
            private int allNum;
            private int breakNum;
            private int noFineNum;
            private int scrapNum;
            private int repairNum;

            public String getName() {
                return name;
            }

            public int getAllNum() {
                return allNum;
            }

            public int getBreakNum() {
                return breakNum;
            }

            public int getNoFineNum() {
                return noFineNum;
            }

            public int getScrapNum() {
                return scrapNum;
            }

            public int getRepairNum() {
                return repairNum;
            }
        }

        public static class SupplierEquipRatioBean {
            private String name;
            private float num;
            /**
             * count is the one field a caller can overwrite after the bean exists; num stays as it
             * was set.
             */
            private String count;

            public String getName() {
                return name;
            }

            public float getNum() {
                return num;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }

        public static class SupplierBreakRatioBean {
            private String name;
            private float num;
            /**
             * Same shape as SupplierEquipRatioBean but a separate type, so code written for one
             * list does not accept the other.
             */
            private String count;

            public String getName() {
                return name;
            }

            public float getNum() {
                return num;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
