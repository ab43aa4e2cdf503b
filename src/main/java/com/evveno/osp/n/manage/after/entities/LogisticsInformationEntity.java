/*
 * Holds the tracking steps of one parcel as a list of rows, each pairing a step's text with its
 * time string exactly as received.
 */
package com.evveno.osp.n.manage.after.entities;

import java.util.List;

/**
 * Tracking record of one parcel, newest first.
 */
public class LogisticsInformationEntity {
    /**
     * Null unless the reply set it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String context;
        private String ftime;

        public String getContext() {
            return context;
        }

        public String getFtime() {
            return ftime;
        }
    }
}
