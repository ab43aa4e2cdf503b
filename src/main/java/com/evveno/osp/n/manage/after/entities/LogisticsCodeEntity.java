package com.evveno.osp.n.manage.after.entities;

/**
 * One courier company guessed from a tracking number.
 */
public class LogisticsCodeEntity {
    private String comCode;

    public String getComCode() {
        return comCode;
    }
}
