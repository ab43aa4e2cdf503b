package com.evveno.osp.n.login.entities;

/**
 * Sticky event: the unread notification count.
 */
public class UnReadCountEvent {
    private int unReadCount;

    public UnReadCountEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
