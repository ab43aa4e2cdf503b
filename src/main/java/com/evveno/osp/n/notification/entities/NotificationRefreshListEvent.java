/*
 * Carries one flag that tells subscribers whether the notification list should be refreshed; the
 * flag can still be changed after construction.
 */
package com.evveno.osp.n.notification.entities;

public final class NotificationRefreshListEvent {

    private boolean isRefresh;

    public NotificationRefreshListEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

}
