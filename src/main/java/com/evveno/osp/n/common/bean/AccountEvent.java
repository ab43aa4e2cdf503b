package com.evveno.osp.n.common.bean;

/**
 * Posted when the server refuses the account (wrong password, locked, closed).
 */
public class AccountEvent {
    private String message;

    public AccountEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
