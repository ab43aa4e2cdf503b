package com.evveno.osp.n.manage.device.entities;

/**
 * Posted when a stock-in, stock-out or binding is finished.
 */
public class EquipmentFinishEvent {
    private boolean finish;

    public EquipmentFinishEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
