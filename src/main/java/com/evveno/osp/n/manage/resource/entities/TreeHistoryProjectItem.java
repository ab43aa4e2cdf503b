package com.evveno.osp.n.manage.resource.entities;

/**
 * Tree row of one project done with a supplier.
 */
public class TreeHistoryProjectItem {
    private String code;
    private String name;

    public TreeHistoryProjectItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
