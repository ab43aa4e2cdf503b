package com.evveno.osp.n.manage.test.entities.bean;

import java.io.Serializable;

/**
 * One choice of the experiment filter dialogs; titleName names its group. The dialogs hand the
 * chosen beans back through a Bundle (a TreeMap put as Serializable), so they are Serializable.
 */
public class FilterDialogDataBean implements Serializable {
    private String id;
    private String name;
    private String titleName;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text of the group button while this bean is chosen: the group name for the "全部" beans
     * that carry one, else the choice's own name.
     */
    public String getTitleName() {
        return titleName == null ? name : titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
