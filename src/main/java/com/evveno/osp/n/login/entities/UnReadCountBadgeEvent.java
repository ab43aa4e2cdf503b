package com.evveno.osp.n.login.entities;

/**
 * Sticky event: the unread notification count for the home tab badge.
 */
public class UnReadCountBadgeEvent {
    private int unReadCount;

    public UnReadCountBadgeEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
