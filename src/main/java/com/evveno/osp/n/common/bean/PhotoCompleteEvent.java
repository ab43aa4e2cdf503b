package com.evveno.osp.n.common.bean;

/**
 * Posted when the upload queue is done. The event itself is the message: the id given to the
 * constructor is not kept.
 */
public class PhotoCompleteEvent {

    public PhotoCompleteEvent(String id) {
    }
}
