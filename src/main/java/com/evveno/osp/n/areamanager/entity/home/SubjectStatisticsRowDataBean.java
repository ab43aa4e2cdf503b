/*
 * Holds one row of subject statistics as six strings with plain getters and setters. Two fields
 * are named ss and ccc and are used here only as stored text. It implements Serializable with only
 * String fields, so an instance can be serialized whole. No getter substitutes a placeholder, so
 * unset fields come back as null.
 */
package com.evveno.osp.n.areamanager.entity.home;

import java.io.Serializable;

/**
 * 同步课堂实验资源统计
 */

public class SubjectStatisticsRowDataBean implements Serializable {
    /**
     * Stored and returned as is; no code here reads or combines it.
     */
    private String ss;
    private String ccc;
    private String classlevelName;
    private String offerRate;
    private String sectionName;
    private String subjectName;

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getCcc() {
        return ccc;
    }

    public void setCcc(String ccc) {
        this.ccc = ccc;
    }

    public String getClasslevelName() {
        return classlevelName;
    }

    public void setClasslevelName(String classlevelName) {
        this.classlevelName = classlevelName;
    }

    public String getOfferRate() {
        // Returned unchanged; null or empty values reach the caller as they are.
        return offerRate;
    }

    public void setOfferRate(String offerRate) {
        this.offerRate = offerRate;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
