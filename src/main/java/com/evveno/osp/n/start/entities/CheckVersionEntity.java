/*
 * Maps the version-check reply: a status code, the newest version's number and name, where to
 * download it and the text to show the user.
 */
package com.evveno.osp.n.start.entities;

/**
 * Reply of appVersion/getAndroidNewVersion.do: the newest app version; downUrl is relative to images/.
 */
public class CheckVersionEntity {
    private String code;
    /**
     * An int, so two versions compare by number rather than by the versionName text.
     */
    private int versionCode;
    private String versionName;
    private String downUrl;
    private String updateMessage;

    public String getCode() {
        return code;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }
}
