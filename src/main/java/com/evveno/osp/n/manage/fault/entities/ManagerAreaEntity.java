package com.evveno.osp.n.manage.fault.entities;

/**
 * The area a manager is in charge of.
 */
public class ManagerAreaEntity {
    private String areaId;

    public String getAreaId() {
        return areaId;
    }
}
