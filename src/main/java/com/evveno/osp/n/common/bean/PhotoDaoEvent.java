package com.evveno.osp.n.common.bean;

/**
 * Upload state change of one queued attachment (type is a PhotoUploadState).
 */
public class PhotoDaoEvent {
    private String type;
    private String id;

    public PhotoDaoEvent(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
