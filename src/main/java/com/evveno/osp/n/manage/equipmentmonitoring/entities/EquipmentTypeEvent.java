package com.evveno.osp.n.manage.equipmentmonitoring.entities;

/**
 * Sticky event: the equipment type chosen for monitoring and analysis.
 */
public class EquipmentTypeEvent {
    private String type;

    public EquipmentTypeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
