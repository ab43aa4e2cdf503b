/*
 * Holds one welcome picture as a Realm record. A managed copy reads and writes the database
 * through these accessors.
 */
package com.evveno.osp.n.welcome.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored welcome picture (Realm, key id); download true once the picture is saved.
 */
public class WelcomeDataEntity extends RealmObject {
    /**
     * Realm keeps at most one stored row per id, so a picture is found again by its id.
     */
    @PrimaryKey
    private String id;
    private String url;
    private boolean download;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
