/*
 * Holds one engineer row of a tree, a name and a phone number, set once in the constructor and
 * only read afterwards.
 */
package com.evveno.osp.n.manage.project.common.bean;

/**
 * Tree row of one engineer.
 */
public class TreeEngineerItem {
    private String name;
    private String phone;

    public TreeEngineerItem(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
