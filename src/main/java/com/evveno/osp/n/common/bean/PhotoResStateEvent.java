/*
 * Pairs a record id with a res_state value, so a state change for that record can be passed along
 * as one object.
 */
package com.evveno.osp.n.common.bean;

/**
 * 更新状态事件
 */

public class PhotoResStateEvent {
    private String id;
    private int resState;

    /**
     * Both fields can still be changed through the setters after construction.
     */
    public PhotoResStateEvent(String id, int resState) {
        this.id = id;
        this.resState = resState;
    }

    /**
     * Gets 状态id
     *
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * Sets 状态id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets 状态
     *
     * @return
     */
    public int getResState() {
        return resState;
    }

    /**
     * Sets 状态
     */
    public void setResState(int resState) {
        this.resState = resState;
    }
}
