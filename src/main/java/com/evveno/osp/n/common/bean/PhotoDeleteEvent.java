package com.evveno.osp.n.common.bean;

/**
 * Posted after an attachment was deleted: its position, the count left, and the attachment type.
 */
public class PhotoDeleteEvent {
    private int position;
    private int size;
    private String type;

    public PhotoDeleteEvent(int position, int size, String type) {
        this.position = position;
        this.size = size;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }
}
