/*
 * Carries a history log as a JSON array string and, on read, turns it into plain text with one
 * entry per line.
 */
package com.evveno.osp.n.manage.project.entities;

import com.evveno.lib.utils.GsonUtils;

import java.util.List;

/**
 * 历史日志
 */
public class HistoryLogEvent {
    private String log;

    public HistoryLogEvent(String log) {
        this.log = log;
    }

    public String getLog() {
        // The stored string is parsed on every call; for example ["a","b"] gives "a\nb\n", with
        // every entry including the last followed by a newline, and an empty array gives "".
        List<String> msgs = GsonUtils.json2List(log);
        StringBuilder logSb = new StringBuilder("");

        for (String s: msgs){
            logSb.append(s);
            logSb.append("\n");
        }

        return logSb.toString();
    }

    public void setLog(String log) {
        this.log = log;
    }
}
