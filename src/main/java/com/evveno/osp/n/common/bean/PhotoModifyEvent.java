package com.evveno.osp.n.common.bean;

/**
 * Posted after the remark of the attachment at position was changed. The album reloads as a whole,
 * so neither the position nor the remark given to the constructor is kept.
 */
public class PhotoModifyEvent {

    public PhotoModifyEvent(int position, String remark) {
    }
}
