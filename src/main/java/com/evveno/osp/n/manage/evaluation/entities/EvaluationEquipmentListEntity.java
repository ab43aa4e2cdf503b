/*
 * Holds one page of the device table of a supplier evaluation: a code, the total page count and
 * the rows of that page. Each row names a device and its type and gives the total and five ratios,
 * all as Strings, so callers parse them or show them as text.
 */
package com.evveno.osp.n.manage.evaluation.entities;

import java.util.List;

/**
 * One page of the supplier evaluation device table.
 */
public class EvaluationEquipmentListEntity {
    private String code;
    /**
     * totalPage tells a caller when no further page exists; it stays 0 if never assigned.
     */
    private int totalPage;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String deviceTypeName;
        private String allNum;
        private String noFineRatio;
        private String scrapRatio;
        private String breakRatio;
        private String repairRatio;
        private String moreRepairRatio;

        public String getName() {
            return name;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public String getAllNum() {
            return allNum;
        }

        public String getNoFineRatio() {
            return noFineRatio;
        }

        public String getScrapRatio() {
            return scrapRatio;
        }

        public String getBreakRatio() {
            return breakRatio;
        }

        public String getRepairRatio() {
            return repairRatio;
        }

        public String getMoreRepairRatio() {
            return moreRepairRatio;
        }
    }
}
