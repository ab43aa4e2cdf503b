/*
 * Holds informatization device usage statistics for the home screen, with the same ten fields as
 * HomeAreaManagerClientInfoBean. Unlike that class, every getter here returns its field exactly as
 * stored, with no "--" substitution. Any value that was never set is returned as null, and an
 * empty string stays empty, so callers must handle both before display. Setters store values as
 * given, and all values stay text with no numeric checks.
 */
package com.evveno.osp.n.areamanager.entity.home;

/**
 * 首页信息化设备使用情况统计
 */

public class InfoBuildBean {

    /**
     * Kept as text exactly as received; the getter below adds no fallback.
     */
    private String areaNearlyYearEquGrowthRate;// 设备年增长率
    private String areaNearlyYearPrjGrowthRate;// 应用年增长率
    private String equTotal;// 层级内设备总数
    private String nearlyYearEquTotal;// 一学年新增设备
    private String offlineCnt;// 离线设备数量
    private String onlineCnt;// 在线设备数量
    private String onlineRatio;// 在线率
    private String prjTotal;// 应用会议总数
    private String todayEquipmentRatio;// 今日使用率
    private String useRate;// 投入使用率

    public String getAreaNearlyYearEquGrowthRate() {
        // Returns null if never set; HomeAreaManagerClientInfoBean would give "--" in the same
        // case.
        return areaNearlyYearEquGrowthRate;
    }

    public void setAreaNearlyYearEquGrowthRate(String areaNearlyYearEquGrowthRate) {
        this.areaNearlyYearEquGrowthRate = areaNearlyYearEquGrowthRate;
    }

    public String getAreaNearlyYearPrjGrowthRate() {
        return areaNearlyYearPrjGrowthRate;
    }

    public void setAreaNearlyYearPrjGrowthRate(String areaNearlyYearPrjGrowthRate) {
        this.areaNearlyYearPrjGrowthRate = areaNearlyYearPrjGrowthRate;
    }

    public String getEquTotal() {
        // An empty string stays empty here rather than becoming "--".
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
        // Returned unchanged; nothing here checks it against the offline count or the total.
        return onlineCnt;
    }

    public void setOnlineCnt(String onlineCnt) {
        this.onlineCnt = onlineCnt;
    }

    public String getOnlineRatio() {
        // Returned as stored; the ratio is not computed from the online and total counts.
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
        // Returns null when unset, with no placeholder.
        return useRate;
    }

    public void setUseRate(String useRate) {
        this.useRate = useRate;
    }
}
