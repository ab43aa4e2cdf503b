/*
 * Carries one readFlag string, given at construction and replaceable through setReadFlag.
 */
package com.evveno.osp.n.main.event;

public class NotificationRefreshEvent {

    private String  readFlag;

    public NotificationRefreshEvent(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
