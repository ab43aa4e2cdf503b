package com.evveno.osp.n.notification.entities;

/**
 * Sticky event: the notification with this id was read or is gone. The list refreshes as a whole,
 * so the id given to the constructor is not kept.
 */
public class NotificationIdEvent {

    public NotificationIdEvent(String id) {
    }
}
