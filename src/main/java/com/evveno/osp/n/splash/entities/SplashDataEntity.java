/*
 * Holds one start-up picture as a Realm record. A managed copy reads and writes the database
 * through these accessors, so callers should use them rather than the fields. The five fields
 * match those of SplashEntity.DataBean, so a reply can be copied across field by field.
 */
package com.evveno.osp.n.splash.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored start-up picture (Realm, key id); start and end in milliseconds; download true once the picture is saved.
 */
public class SplashDataEntity extends RealmObject {
    /**
     * Realm keeps at most one stored row per id value, so storing a second record with the same id
     * clashes with the first.
     */
    @PrimaryKey
    private String id;
    private String url;
    private long start;
    private long end;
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

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
