package com.evveno.osp.n.common.bean;

/**
 * Posted after attachments were saved: the new attachment count of one type.
 */
public class PhotoAddEvent {
    private int size;
    private String type;

    public PhotoAddEvent(int size, String type) {
        this.size = size;
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }
}
