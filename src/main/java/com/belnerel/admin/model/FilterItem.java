/*
 * One filter value, built directly or by Gson from the server's Id, Title and Type, and passed
 * between components as a Parcel. The Parcel constructor reads id, title and type in the order
 * writeToParcel writes them. Vendor also parcels its list of these through CREATOR, so both orders
 * must stay in step.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vendor filter value; type is "VendorStatus" or "VendorType".
 */
public class FilterItem implements Parcelable {
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Type")
    @Expose
    private String type;

    /**
     * The values are stored as given, and null strings survive parcelling as null.
     */
    public FilterItem(int id, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    protected FilterItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        type = in.readString();
    }

    /**
     * Parcel.createTypedArrayList uses this, as in Vendor, to rebuild each element.
     */
    public static final Creator<FilterItem> CREATOR = new Creator<FilterItem>() {
        @Override
        public FilterItem createFromParcel(Parcel in) {
            return new FilterItem(in);
        }

        @Override
        public FilterItem[] newArray(int size) {
            return new FilterItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(type);
    }
}
