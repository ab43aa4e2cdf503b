/*
 * Carries a single refresh flag, set at construction and changeable afterwards, for whoever
 * receives this event.
 */
package com.evveno.osp.n.scan.entities;

/**
 * 设备说明消息
 */

public class DeviceDescEvent {

    private boolean isRefresh;

    public DeviceDescEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
