package com.evveno.osp.n.manage.project.entities;

/**
 * Sticky event: open the project manager on this tab.
 */
public class ProjectDeliveryEvent {
    private int position;

    public ProjectDeliveryEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
