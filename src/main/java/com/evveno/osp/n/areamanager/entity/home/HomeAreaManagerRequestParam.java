/*
 * Request parameters for the home statistics call, adding an area id on top of those in
 * BaseRequestParm.
 */
package com.evveno.osp.n.areamanager.entity.home;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * 首页，区/校管理员/多媒体教学应用
 */

public class HomeAreaManagerRequestParam extends BaseRequestParm {
    /**
     * Package-private, so classes in this package can also read or write it directly.
     */
    String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
