/*
 * Carries one refresh flag, set in the constructor and changeable later, for a receiver to read.
 */
package com.evveno.osp.n.manage.implement.entities;

/**
 * 新增教室刷新
 */
public class AddClassroomEvent {

    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public AddClassroomEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
