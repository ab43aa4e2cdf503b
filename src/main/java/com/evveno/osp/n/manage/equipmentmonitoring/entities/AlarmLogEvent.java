/*
 * Holds one alarm log as a single comma-separated string and gives it back with each
 * comma-separated entry on its own line.
 */
package com.evveno.osp.n.manage.equipmentmonitoring.entities;

import android.text.TextUtils;

/**
 * 报警日志事件
 */

public class AlarmLogEvent {
    private String log;

    public AlarmLogEvent(String log) {
        this.log = log;
    }

    /**
     * For "a,b" this returns "a\nb\n", so the last entry also ends in a line break; null or empty
     * input returns "".
     */
    public String getLog() {
        if (TextUtils.isEmpty(log)){
            return "";
        }
        StringBuilder builder = new StringBuilder("");
        String[] split = log.split(",");
        for (String str:split) {
            builder.append(str);
            builder.append("\n");
        }
        return builder.toString();
    }

    public void setLog(String log) {
        this.log = log;
    }
}
