package com.evveno.mobile.support.universal.view;

/**
 * One row of a {@link StatTableFragment}: the text of its title column, the texts of the other
 * columns in the order of the model's column titles, and an id the screen can act on when the
 * row is tapped.
 */
public class StatRow {
    private final String rowTitle;
    private final String[] values;
    private String id;

    public StatRow(String rowTitle, String... values) {
        this.rowTitle = rowTitle;
        this.values = values;
    }

    public String getRowTitle() {
        return rowTitle;
    }

    String[] getValues() {
        return values;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
