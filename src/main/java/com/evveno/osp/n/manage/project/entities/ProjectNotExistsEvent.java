package com.evveno.osp.n.manage.project.entities;

/**
 * Posted when the server answers that the project no longer exists (code 0003).
 */
public class ProjectNotExistsEvent {
    private boolean notExists;

    public ProjectNotExistsEvent(boolean notExists) {
        this.notExists = notExists;
    }

    public boolean isNotExists() {
        return notExists;
    }
}
