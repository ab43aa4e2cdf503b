package com.evveno.osp.n.manage.fault.entities;

/**
 * The area a manager is in charge of.
 */
public class ManagerAreaEntity {
    private String code;
    private String areaId;

    public String getCode() {
        return code;
    }

    public String getAreaId() {
        return areaId;
    }
}
