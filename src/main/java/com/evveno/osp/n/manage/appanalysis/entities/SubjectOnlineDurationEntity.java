/*
 * Holds online hours per subject from a reply: a status code and one row per subject, giving the
 * subject's name and its online duration.
 */
package com.evveno.osp.n.manage.appanalysis.entities;

import java.util.List;

/**
 * Online hours per subject.
 */
public class SubjectOnlineDurationEntity {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String baseSubjectName;
        /**
         * Read as a float, so fractional hours are kept; it stays 0 when the reply omits it.
         */
        private float onlineDuration;

        public String getBaseSubjectName() {
            return baseSubjectName;
        }

        public float getOnlineDuration() {
            return onlineDuration;
        }
    }
}
