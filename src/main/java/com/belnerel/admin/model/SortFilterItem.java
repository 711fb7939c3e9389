/*
 * An immutable row value: the constructor sets all four fields once and they are only read
 * afterwards. To show a different selection, build new rows with another selectedId instead of
 * changing these.
 */
package com.belnerel.admin.model;

/**
 * A row of the sort and filter dialog; selectedId is the id of the row currently chosen.
 */
public class SortFilterItem {
    private final int id;
    private final String title;
    private final int icon;
    private final int selectedId;

    public SortFilterItem(int id, String title, int icon, int selectedId) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.selectedId = selectedId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedId() {
        return selectedId;
    }
}
