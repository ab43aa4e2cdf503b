/*
 * Realm-stored crash log record: a title and log text keyed by the result string. Realm needs the
 * empty constructor to build instances itself, while the three-argument constructor fills every
 * field at once.
 */
package com.evveno.osp.n.mail;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 崩溃日志实体
 */

public class CrashEntity extends RealmObject {
    /**
     * As primary key, result must differ between stored entities, because Realm identifies each
     * row by this value.
     */
    @PrimaryKey
    private String result;
    private String title;
    private String log;
    public CrashEntity() {

    }

    public CrashEntity(String result, String title, String log) {
        this.result = result;
        this.title = title;
        this.log = log;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
