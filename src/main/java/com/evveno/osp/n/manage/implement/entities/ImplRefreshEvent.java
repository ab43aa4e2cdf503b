/*
 * Holds one refresh flag, given at construction and replaceable by setRefresh, read through
 * isRefresh.
 */
package com.evveno.osp.n.manage.implement.entities;

/**
 * 刷新实体
 */
public class ImplRefreshEvent {
    private boolean isRefresh;

    public ImplRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
