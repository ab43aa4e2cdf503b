/*
 * Holds one set of experiment statistics for the home screen as strings. Three getters (actual
 * number, needed number and offer rate) replace a null or empty value with "--". Every other
 * getter returns its field unchanged, which is null if the setter was never called.
 */
package com.evveno.osp.n.areamanager.entity.home;

import android.text.TextUtils;

/**
 * 首页：区管理员，专递课堂首页，实验数据统计
 */

public class HomeAreaManagerExperimentDataBean {
    private String classNum;
    private String factNum ;
    private String name;
    private String needNum;
    /**
     * Kept as received text; nothing here checks that it is a valid percentage.
     */
    private String offerRate;// 配备率
    private String orgNAME;
    private String subjectName;

    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public String getFactNum() {
        // For example, if the value is never set, the getter returns "--"; if it is set to "12",
        // it returns "12".
        if (TextUtils.isEmpty(factNum))return "--";

        return factNum;
    }

    public void setFactNum(String factNum) {
        this.factNum = factNum;
    }

    public String getName() {
        // Returns its field unchanged; a missing value comes back as null.
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeedNum() {
        if (TextUtils.isEmpty(needNum))return "--";
        return needNum;
    }

    public void setNeedNum(String needNum) {
        this.needNum = needNum;
    }

    public String getOfferRate() {
        if (TextUtils.isEmpty(offerRate))return "--";
        return offerRate;
    }

    public void setOfferRate(String offerRate) {
        this.offerRate = offerRate;
    }

    public String getOrgNAME() {
        return orgNAME;
    }

    public void setOrgNAME(String orgNAME) {
        this.orgNAME = orgNAME;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
