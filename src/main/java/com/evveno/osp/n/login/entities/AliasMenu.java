package com.evveno.osp.n.login.entities;

/**
 * One tile of the application grid (a menu the user may open), kept in pref "aliasMenu".
 */
public class AliasMenu {
    private String id;
    private String name;

    public AliasMenu() {
    }

    public AliasMenu(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
