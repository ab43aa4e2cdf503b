/*
 * Groups the three home statistics objects that make up one response: teaching instruments, client
 * devices and experiment data. Each bean is a direct field rather than sitting under a data key,
 * which fits the BaseNoDataKeyResponse parent. Each getter returns its field unchanged, so any
 * section that is never set comes back as null and must be checked before its getters are used.
 */
package com.evveno.osp.n.areamanager.entity.home;

import com.evveno.osp.n.common.basehttp.BaseNoDataKeyResponse;

/**
 * 首页，区/校管理员/多媒体教学应用
 */

public class HomeAreaManagerResponse extends BaseNoDataKeyResponse {
    private HomeAreaManagerTeachingInstrumentBean teachingInstrumentInfo;//专递课堂统计数据
    /**
     * The "--" fallbacks belong to the bean's own getters, so the bean itself must be non-null
     * before they can help.
     */
    private HomeAreaManagerClientInfoBean clientStatistics;
    private HomeAreaManagerExperimentDataBean experimentStatistics;

    public HomeAreaManagerTeachingInstrumentBean getTeachingInstrumentInfo() {
        return teachingInstrumentInfo;
    }

    public void setTeachingInstrumentInfo(HomeAreaManagerTeachingInstrumentBean teachingInstrumentInfo) {
        this.teachingInstrumentInfo = teachingInstrumentInfo;
    }

    public HomeAreaManagerClientInfoBean getClientStatistics() {
        return clientStatistics;
    }

    public void setClientStatistics(HomeAreaManagerClientInfoBean clientStatistics) {
        this.clientStatistics = clientStatistics;
    }

    public HomeAreaManagerExperimentDataBean getExperimentStatistics() {
        return experimentStatistics;
    }

    public void setExperimentStatistics(HomeAreaManagerExperimentDataBean experimentStatistics) {
        this.experimentStatistics = experimentStatistics;
    }
}
