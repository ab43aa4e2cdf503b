package com.evveno.osp.n.manage.implement.event;

/**
 * Posted after a device was unbound from a place.
 */
public class MaterialUnbindEvent {
    private boolean success;

    public MaterialUnbindEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
