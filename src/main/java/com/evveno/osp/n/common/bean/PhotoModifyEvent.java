package com.evveno.osp.n.common.bean;

/**
 * Posted after the remark of the attachment at position was changed.
 */
public class PhotoModifyEvent {
    private int position;
    private String remark;

    public PhotoModifyEvent(int position, String remark) {
        this.position = position;
        this.remark = remark;
    }

    public int getPosition() {
        return position;
    }

    public String getRemark() {
        return remark;
    }
}
