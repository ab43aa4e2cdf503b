/*
 * Wraps one boolean flag, which is set at construction and can be changed afterwards.
 */
package com.evveno.osp.n.manage.device.entities;

public class OnBackEvent {

    private boolean isBack;

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public OnBackEvent(boolean isBack) {
        this.isBack = isBack;
    }
}
