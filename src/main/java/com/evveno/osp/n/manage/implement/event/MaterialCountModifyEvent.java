package com.evveno.osp.n.manage.implement.event;

/**
 * Posted after the count of a material was changed.
 */
public class MaterialCountModifyEvent {
    private boolean success;

    public MaterialCountModifyEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
