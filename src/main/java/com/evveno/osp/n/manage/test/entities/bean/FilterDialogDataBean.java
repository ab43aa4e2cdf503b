package com.evveno.osp.n.manage.test.entities.bean;

/**
 * One choice of the experiment filter dialogs; titleName names its group.
 */
public class FilterDialogDataBean {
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
     * The tab text of the group: its title on the "全部" entry, which carries one, else the
     * chosen entry's own name.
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
