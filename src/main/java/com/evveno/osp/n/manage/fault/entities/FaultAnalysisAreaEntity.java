/*
 * Holds a fault reply with a code, a type and a list of rows, one per area or per school. Each row
 * has an id, a name, a place count, fault and maintenance rates and counts of solved, unsolved and
 * in-progress faults, all as Strings.
 */
package com.evveno.osp.n.manage.fault.entities;

import java.util.List;

/**
 * Fault figures per area (or per school).
 */
public class FaultAnalysisAreaEntity {
    private String code;
    /**
     * type is handed back as received; this class does not interpret it.
     */
    private String type;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Counts and rates arrive as Strings, so they must be parsed before being compared or
         * summed.
         */
        private String smPlaceCnt;
        private String allMalCnt;
        private String faultRate;
        private String maintenanceRate;
        private String solvedCnt;
        private String unSolvedCnt;
        private String solvingdCnt;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmPlaceCnt() {
            return smPlaceCnt;
        }

        public String getAllMalCnt() {
            return allMalCnt;
        }

        public String getFaultRate() {
            return faultRate;
        }

        public String getMaintenanceRate() {
            return maintenanceRate;
        }

        public String getSolvedCnt() {
            return solvedCnt;
        }

        public String getUnSolvedCnt() {
            return unSolvedCnt;
        }

        public String getSolvingdCnt() {
            return solvingdCnt;
        }
    }
}
