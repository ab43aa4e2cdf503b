package com.evveno.osp.n.notification.entities;

/**
 * Sticky event: the push registration id of this device.
 */
public class RegistrationId {
    private String id;

    public RegistrationId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
