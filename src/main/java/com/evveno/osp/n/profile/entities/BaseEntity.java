package com.evveno.osp.n.profile.entities;

/**
 * Reply that carries only a code.
 */
public class BaseEntity {
    private String code;

    public String getCode() {
        return code;
    }
}
