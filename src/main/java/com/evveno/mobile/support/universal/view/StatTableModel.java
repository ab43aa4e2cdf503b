package com.evveno.mobile.support.universal.view;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link StatTableFragment} shows: the title of the first column, the titles of the other
 * columns, the rows, and whether tapping a row reports it (on unless turned off). T names the
 * records the rows were made from.
 */
public class StatTableModel<T> {
    private String title;
    private String[] columnTitles = new String[0];
    private List<StatRow> rows = new ArrayList<>();
    private boolean enabled = true;

    String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String[] getColumnTitles() {
        return columnTitles;
    }

    public void setColumnTitles(String[] columnTitles) {
        this.columnTitles = columnTitles;
    }

    List<StatRow> getRows() {
        return rows;
    }

    public void setRows(List<StatRow> rows) {
        this.rows = rows;
    }

    boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
