/*
 * Holds one advertisement record as Gson reads it from JSON keys such as AdvertisementId and
 * DateFrom, and lets it travel between Android components as a Parcelable. Every field is a
 * String, including the dates, priority and click count, so any parsing into numbers or dates
 * falls to the caller. The Parcel constructor and writeToParcel move the twelve fields in one
 * fixed order, and CREATOR is the entry point Android uses to rebuild instances.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Advertisement implements Parcelable {
    @SerializedName("AdvertisementId")
    @Expose
    private String advertisementId;
    @SerializedName("DateFrom")
    @Expose
    private String dateFrom;
    @SerializedName("DateTill")
    @Expose
    private String dateTill;
    @SerializedName("ImageName")
    @Expose
    private String imageName;
    @SerializedName("IsActive")
    @Expose
    private String isActive;
    @SerializedName("Link")
    @Expose
    private String link;
    @SerializedName("Priority")
    @Expose
    private String priority;
    @SerializedName("RowId")
    @Expose
    private String rowId;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("UserTypeIds")
    @Expose
    private String userTypeIds;
    @SerializedName("ClicksCount")
    @Expose
    private String clicksCount;
    @SerializedName("Description")
    @Expose
    private String description;

    /**
     * This is the only constructor. It reads the fields in exactly the order writeToParcel writes
     * them, so adding or moving a field means changing both places, or every later field is read
     * from the wrong slot.
     */
    protected Advertisement(Parcel in) {
        advertisementId = in.readString();
        dateFrom = in.readString();
        dateTill = in.readString();
        imageName = in.readString();
        isActive = in.readString();
        link = in.readString();
        priority = in.readString();
        rowId = in.readString();
        title = in.readString();
        userTypeIds = in.readString();
        clicksCount = in.readString();
        description = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an advertisement from a Parcel, and newArray to
     * allocate a typed array of nulls of the given size.
     */
    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel in) {
            return new Advertisement(in);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClicksCount() {
        return clicksCount;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTill() {
        return dateTill;
    }

    public String getDescription() {
        return description;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLink() {
        return link;
    }

    public String getPriority() {
        return priority;
    }

    public String getRowId() {
        return rowId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserTypeIds() {
        return userTypeIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(advertisementId);
        dest.writeString(dateFrom);
        dest.writeString(dateTill);
        dest.writeString(imageName);
        dest.writeString(isActive);
        dest.writeString(link);
        dest.writeString(priority);
        dest.writeString(rowId);
        dest.writeString(title);
        dest.writeString(userTypeIds);
        dest.writeString(clicksCount);
        dest.writeString(description);
    }
}
