/*
 * Holds teaching-instrument statistics with the same eight fields as
 * HomeAreaManagerTeachingInstrumentBean. Here every getter returns its field unchanged, so an
 * unset value is null and an empty string stays empty. Callers that display these values must
 * supply their own placeholder. Setters store values as given, and all values stay text with no
 * parsing.
 */
package com.evveno.osp.n.areamanager.entity.home;

/**
 * 首页：区管理员，专递课堂首页，教学仪器统计
 */

public class TecheDeviceInfoBean {

    /**
     * Kept as text; nothing here checks it against the standard or school figures.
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
        // Returns null if never set, where the matching getter in
        // HomeAreaManagerTeachingInstrumentBean gives "--".
        return gapNum;
    }

    public void setGapNum(String gapNum) {
        this.gapNum = gapNum;
    }

    public String getGapVariety() {
        return gapVariety;
    }

    public void setGapVariety(String gapVariety) {
        this.gapVariety = gapVariety;
    }

    public String getQuantityAllocationRate() {
        // Returned unchanged, so an empty string stays empty rather than becoming "--".
        return quantityAllocationRate;
    }

    public void setQuantityAllocationRate(String quantityAllocationRate) {
        this.quantityAllocationRate = quantityAllocationRate;
    }

    public String getSchoolNum() {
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
        // Returned as stored; the rate is not computed from the variety counts.
        return varietyAllocationRate;
    }

    public void setVarietyAllocationRate(String varietyAllocationRate) {
        this.varietyAllocationRate = varietyAllocationRate;
    }
}
