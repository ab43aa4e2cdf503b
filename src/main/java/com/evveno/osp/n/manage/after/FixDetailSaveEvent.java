package com.evveno.osp.n.manage.after;

/**
 * Posted after a work order was edited and saved.
 */
public class FixDetailSaveEvent {
    private boolean success;

    public FixDetailSaveEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
