package com.evveno.osp.n.manage.project.common.bean;

/**
 * Tree header row: a title with a count (or progress) and, for steps, an id.
 */
public class TreeHeaderItem {
    private String id;
    private String title;
    private String count;

    public TreeHeaderItem(String title, String count) {
        this.title = title;
        this.count = count;
    }

    public TreeHeaderItem(String id, String title, String count) {
        this.id = id;
        this.title = title;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}
