/*
 * Holds one dashboard entry of strings (count, name and optional title, total and totalCount) and
 * parcels it for passing between Android components. equals and toString look only at those five
 * strings. category is a separate tag set after construction.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DashboardItem implements Parcelable {
    private String count;
    private String name;
    private String title;
    private String total;
    private String totalCount;
    /**
     * Neither parcelled nor compared in equals. It is lost when the item crosses a Parcel, and two
     * items that differ only in category are equal.
     */
    private String category;

    /**
     * Reads the five strings in writeToParcel's order; category stays null on the restored item.
     */
    protected DashboardItem(Parcel in) {
        count = in.readString();
        name = in.readString();
        title = in.readString();
        total = in.readString();
        totalCount = in.readString();
    }

    /**
     * Leaves title, total and totalCount null, which equals handles through TextUtils.equals.
     */
    public DashboardItem(String count, String name) {
        this.count = count;
        this.name = name;
    }

    public DashboardItem(String title, String count, String name, String total, String totalCount) {
        this.title = title;
        this.count = count;
        this.name = name;
        this.total = total;
        this.totalCount = totalCount;
    }

    public static final Creator<DashboardItem> CREATOR = new Creator<DashboardItem>() {
        @Override
        public DashboardItem createFromParcel(Parcel in) {
            return new DashboardItem(in);
        }

        @Override
        public DashboardItem[] newArray(int size) {
            return new DashboardItem[size];
        }
    };

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares count, name, title, total and totalCount, and ignores category. This instance's
     * count and name are dereferenced, so they must be non-null; the others may be null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Requires an exact class match rather than instanceof, so a subclass instance is never
        // equal to a DashboardItem.
        if (obj == null || DashboardItem.class != obj.getClass())
            return false;

        DashboardItem dashboardItem = (DashboardItem) obj;
        if (!count.equals(dashboardItem.count))
            return false;
        if (!name.equals(dashboardItem.name))
            return false;
        if (!TextUtils.equals(title, dashboardItem.title))
            return false;
        if (!TextUtils.equals(total, dashboardItem.total))
            return false;
        if (!TextUtils.equals(totalCount, dashboardItem.totalCount))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints each field after its label, and a null field prints as the text null.
        return "DashBoardItem { "
                + ", count " + count
                + ", name " + name
                + ", title " + title
                + ", total " + total
                + ", totalCount " + totalCount
                + " }";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(total);
        dest.writeString(totalCount);
    }

    public String getCategory() {
        return category;
    }

    public String getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
