/*
 * Holds home-screen device and application statistics as plain strings, filled through setters and
 * read back through getters with no parsing or arithmetic. Four getters (device growth rate,
 * device total, online count and use rate) return "--" when the stored value is null or empty, so
 * a view can show them directly. The other getters return the stored value unchanged, which is
 * null until its setter is called.
 */
package com.evveno.osp.n.areamanager.entity.home;

import android.text.TextUtils;

/**
 * 首页，系统信息
 */

public class HomeAreaManagerClientInfoBean {

    /**
     * Stored exactly as set; only the getter below substitutes a placeholder.
     */
    private String areaNearlyYearEquGrowthRate;//设备年增长率
    private String areaNearlyYearPrjGrowthRate;//应用年增长率
    private String equTotal;
    private String nearlyYearEquTotal;
    private String offlineCnt;
    private String onlineCnt;
    private String onlineRatio;
    private String prjTotal;
    private String todayEquipmentRatio;
    private String useRate;//投入使用率= 1- 闲置率


    /**
     * TextUtils.isEmpty treats null and "" the same, so both give "--"; a value such as " " is not
     * empty and is returned unchanged.
     */
    public String getAreaNearlyYearEquGrowthRate() {
        if (TextUtils.isEmpty(areaNearlyYearEquGrowthRate))
            return "--";
        return areaNearlyYearEquGrowthRate;
    }

    public void setAreaNearlyYearEquGrowthRate(String areaNearlyYearEquGrowthRate) {
        this.areaNearlyYearEquGrowthRate = areaNearlyYearEquGrowthRate;
    }

    public String getAreaNearlyYearPrjGrowthRate() {
        // No placeholder here, so a missing value reaches the caller as null.
        return areaNearlyYearPrjGrowthRate;
    }

    public void setAreaNearlyYearPrjGrowthRate(String areaNearlyYearPrjGrowthRate) {
        this.areaNearlyYearPrjGrowthRate = areaNearlyYearPrjGrowthRate;
    }

    public String getEquTotal() {
        // Same fallback as the growth-rate getter: null or "" gives "--", while "0" is returned as
        // "0".
        if (TextUtils.isEmpty(equTotal)) return "--";
        return equTotal;
    }

    public void setEquTotal(String equTotal) {
        this.equTotal = equTotal;
    }

    public String getNearlyYearEquTotal() {
        return nearlyYearEquTotal;
    }

    public void setNearlyYearEquTotal(String nearlyYearEquTotal) {
        this.nearlyYearEquTotal = nearlyYearEquTotal;
    }

    public String getOfflineCnt() {
        return offlineCnt;
    }

    public void setOfflineCnt(String offlineCnt) {
        this.offlineCnt = offlineCnt;
    }

    public String getOnlineCnt() {
        // A count of "0" is not empty and is returned as is; only null or "" becomes "--".
        if (TextUtils.isEmpty(onlineCnt))return"--";return onlineCnt;
    }

    public void setOnlineCnt(String onlineCnt) {
        this.onlineCnt = onlineCnt;
    }

    public String getOnlineRatio() {
        // The online ratio has no fallback, unlike the online count above, so callers must handle
        // null themselves.
        return onlineRatio;
    }

    public void setOnlineRatio(String onlineRatio) {
        this.onlineRatio = onlineRatio;
    }

    public String getPrjTotal() {
        return prjTotal;
    }

    public void setPrjTotal(String prjTotal) {
        this.prjTotal = prjTotal;
    }

    public String getTodayEquipmentRatio() {
        return todayEquipmentRatio;
    }

    public void setTodayEquipmentRatio(String todayEquipmentRatio) {
        this.todayEquipmentRatio = todayEquipmentRatio;
    }

    public String getUseRate() {
        // The fallback applies only to the stored text; the getter does not compute the rate from
        // an idle rate.
        if (TextUtils.isEmpty(useRate))return "--";

        return useRate;
    }

    public void setUseRate(String useRate) {
        this.useRate = useRate;
    }


}
