package com.evveno.osp.n.notification.entities;

/**
 * Sticky event: the notification with this id was read or is gone.
 */
public class NotificationIdEvent {
    private String id;

    public NotificationIdEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
