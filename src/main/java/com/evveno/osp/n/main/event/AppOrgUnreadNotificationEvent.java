/*
 * Event object carrying a single readFlag string, set in the constructor and changeable later
 * through its setter.
 */
package com.evveno.osp.n.main.event;

public class AppOrgUnreadNotificationEvent {

    private String  readFlag;

    public AppOrgUnreadNotificationEvent(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
