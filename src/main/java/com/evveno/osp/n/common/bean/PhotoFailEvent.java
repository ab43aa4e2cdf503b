package com.evveno.osp.n.common.bean;

/**
 * Posted when an upload failed.
 */
public class PhotoFailEvent {
}
