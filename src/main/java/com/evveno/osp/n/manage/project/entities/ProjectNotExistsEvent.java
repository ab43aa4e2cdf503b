package com.evveno.osp.n.manage.project.entities;

/**
 * Posted when the server answers that the project no longer exists (code 0003). The event itself
 * is the message: the flag given to the constructor is not kept.
 */
public class ProjectNotExistsEvent {

    public ProjectNotExistsEvent(boolean notExists) {
    }
}
