/*
 * An immutable tab value: a title and an int icon, fixed at construction and only read afterwards.
 */
package com.belnerel.admin.model;

public class TabItem {
    private final String title;
    private final int icon;

    public TabItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
