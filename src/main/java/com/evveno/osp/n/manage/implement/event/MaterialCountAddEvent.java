package com.evveno.osp.n.manage.implement.event;

/**
 * Posted after a material was added to a place.
 */
public class MaterialCountAddEvent {
    private boolean success;

    public MaterialCountAddEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
