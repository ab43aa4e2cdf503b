/*
 * Holds online hours per grade from a reply: a status code and one row per grade, giving the
 * grade's name and its online duration.
 */
package com.evveno.osp.n.manage.appanalysis.entities;

import java.util.List;

/**
 * Online hours per grade.
 */
public class ClassOnlineDurationEntity {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String baseClasslevelName;
        /**
         * Read as a float, so fractional hours are kept; it stays 0 when the reply omits it.
         */
        private float onlineDuration;

        public String getBaseClasslevelName() {
            return baseClasslevelName;
        }

        public float getOnlineDuration() {
            return onlineDuration;
        }
    }
}
