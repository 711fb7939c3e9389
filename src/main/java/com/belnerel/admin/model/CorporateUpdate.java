/*
 * Holds one update as Gson fills it from the server's JSON names, and carries it between Android
 * components as a Parcel. The Parcel constructor reads the four fields in exactly the order
 * writeToParcel writes them. Changing one order without the other misreads every later field.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A licensee update; CreatedOn is "MM/dd/yyyy HH:mm:ss" and Detail is HTML.
 */
public class CorporateUpdate implements Parcelable {
    @SerializedName("FranUpdateId")
    @Expose
    private int franUpdateId;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Detail")
    @Expose
    private String detail;
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    protected CorporateUpdate(Parcel in) {
        franUpdateId = in.readInt();
        title = in.readString();
        detail = in.readString();
        createdOn = in.readString();
    }

    /**
     * Android finds this field by name to rebuild parcelled instances, and newArray supplies typed
     * arrays for Parcel's array reads.
     */
    public static final Creator<CorporateUpdate> CREATOR = new Creator<CorporateUpdate>() {
        @Override
        public CorporateUpdate createFromParcel(Parcel in) {
            return new CorporateUpdate(in);
        }

        @Override
        public CorporateUpdate[] newArray(int size) {
            return new CorporateUpdate[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    /**
     * No file descriptors are parcelled, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(franUpdateId);
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(createdOn);
    }
}
