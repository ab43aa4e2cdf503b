/*
 * Holds one row of organisation experiment statistics as six strings with plain getters and
 * setters. No getter substitutes a placeholder, so unset fields come back as null. It implements
 * Serializable, and every field is a String, so an instance can be written by Java serialization
 * as a whole.
 */
package com.evveno.osp.n.areamanager.entity.home;

import java.io.Serializable;

/**
 * 首页:同步课堂实验统计
 */

public class OrgStatisticsRowDataBean implements Serializable {
    private String classNum;
    private String factNum;
    private String name;
    private String needNum;
    private String offerRate;
    /**
     * The field name keeps its mixed case, and its accessors follow it as getOrgNAME and
     * setOrgNAME.
     */
    private String orgNAME;

    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public String getFactNum() {
        // Returned unchanged, with no "--" fallback like the one in
        // HomeAreaManagerExperimentDataBean.
        return factNum;
    }

    public void setFactNum(String factNum) {
        this.factNum = factNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeedNum() {
        return needNum;
    }

    public void setNeedNum(String needNum) {
        this.needNum = needNum;
    }

    public String getOfferRate() {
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
}
