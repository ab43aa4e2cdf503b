/*
 * Holds teaching-instrument statistics for the home screen as strings: gap, school-held and
 * standard figures, each given as a number and a variety count, plus two allocation rates. Four
 * getters (gap number, quantity allocation rate, school number and variety allocation rate) return
 * "--" for a null or empty value. The gap variety, school variety and both standard getters return
 * their fields unchanged, so they can be null. TecheDeviceInfoBean has the same fields but no
 * fallbacks.
 */
package com.evveno.osp.n.areamanager.entity.home;

import android.text.TextUtils;

/**
 * 首页：区管理员，专递课堂首页，教学仪器统计
 */

public class HomeAreaManagerTeachingInstrumentBean {

    /**
     * Stored as text; nothing here relates it to the standard or school figures.
     */
    private String gapNum;
    private String gapVariety;
    private String quantityAllocationRate;//数量配备率
    private String schoolNum;//校有
    private String schoolVariety;
    private String standardNum;
    private String standardVariety;
    private String varietyAllocationRate;//品种配备率

    public String getGapNum() {
        // For example, null or "" gives "--", while "0" is returned unchanged.
        if (TextUtils.isEmpty(gapNum))return "--";
        return gapNum;
    }

    public void setGapNum(String gapNum) {
        this.gapNum = gapNum;
    }

    public String getGapVariety() {
        // No fallback, so an unset value comes back as null rather than "--".
        return gapVariety;
    }

    public void setGapVariety(String gapVariety) {
        this.gapVariety = gapVariety;
    }

    public String getQuantityAllocationRate() {
        if (TextUtils.isEmpty(quantityAllocationRate))return "--";
        return quantityAllocationRate;
    }

    public void setQuantityAllocationRate(String quantityAllocationRate) {
        this.quantityAllocationRate = quantityAllocationRate;
    }

    public String getSchoolNum() {
        // The fallback covers only null and ""; whitespace is returned as is.
        if (TextUtils.isEmpty(schoolNum))return "--";

        return schoolNum;
    }

    public void setSchoolNum(String schoolNum) {
        this.schoolNum = schoolNum;
    }

    public String getSchoolVariety() {
        return schoolVariety;
    }

    public void setSchoolVariety(String schoolVariety) {
        this.schoolVariety = schoolVariety;
    }

    public String getStandardNum() {
        // Returned unchanged and can be null; unlike the school number, it has no placeholder.
        return standardNum;
    }

    public void setStandardNum(String standardNum) {
        this.standardNum = standardNum;
    }

    public String getStandardVariety() {
        return standardVariety;
    }

    public void setStandardVariety(String standardVariety) {
        this.standardVariety = standardVariety;
    }

    public String getVarietyAllocationRate() {
        // Same rule as the quantity rate: only null or "" becomes "--".
        if (TextUtils.isEmpty(varietyAllocationRate))return "--";
        return varietyAllocationRate;
    }

    public void setVarietyAllocationRate(String varietyAllocationRate) {
        this.varietyAllocationRate = varietyAllocationRate;
    }
}
