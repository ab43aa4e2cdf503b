/*
 * Immutable message pairing a queued attachment's id with its upload progress. The class neither
 * checks nor scales the value.
 */
package com.evveno.osp.n.common.bean;

/**
 * Upload progress of one queued attachment.
 */
public class PhotoProgressEvent {
    private String id;
    private float progress;

    public PhotoProgressEvent(String id, float progress) {
        this.id = id;
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public float getProgress() {
        return progress;
    }
}
