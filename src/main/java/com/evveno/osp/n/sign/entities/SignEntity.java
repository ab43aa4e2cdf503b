package com.evveno.osp.n.sign.entities;

/**
 * Saved state of the sign photos: names, paths and urls as JSON arrays.
 */
public class SignEntity {
    private String names;
    private String path;
    private String urls;

    public SignEntity(String names, String path, String urls) {
        this.names = names;
        this.path = path;
        this.urls = urls;
    }

    public String getNames() {
        return names;
    }

    public String getPath() {
        return path;
    }

    public String getUrls() {
        return urls;
    }
}
