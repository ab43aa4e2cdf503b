/*
 * Wraps one boolean flag, set at construction and changeable later through setRefresh.
 */
package com.evveno.osp.n.manage.implement.entities;

/**
 * 现场勘查刷新事件
 */
public class SurveyRefreshEvent {
    private boolean isRefresh;

    /**
     * The only constructor, so every event must state its flag.
     */
    public SurveyRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
