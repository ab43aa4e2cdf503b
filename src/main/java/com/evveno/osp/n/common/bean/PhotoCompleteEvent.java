package com.evveno.osp.n.common.bean;

/**
 * Posted when the upload queue is done.
 */
public class PhotoCompleteEvent {
    private String id;

    public PhotoCompleteEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
