package com.evveno.osp.n.profile.entities;

/**
 * Reply of the avatar upload: the new picture address.
 */
public class HeadEntity {
    private String path;

    public String getPath() {
        return path;
    }
}
