/*
 * Represents one help entry with a title, description, file name and link, read from JSON by Gson
 * and passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * exchange the six fields in the same order, and CREATOR rebuilds instances from a Parcel.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpItem implements Parcelable
{
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    /**
     * Held as a double, so a numeric id like 7 is written and read with writeDouble and
     * readDouble, not as an int.
     */
    @SerializedName("HelpOptionId")
    @Expose
    private double helpOptionId;
    @SerializedName("Link")
    @Expose
    private String link;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("UserTypeIds")
    @Expose
    private String userTypeIds;


    /**
     * The field order here must match writeToParcel: two strings, the double id, then three
     * strings.
     */
    protected HelpItem(Parcel in) {
        description = in.readString();
        fileName = in.readString();
        helpOptionId = in.readDouble();
        link = in.readString();
        title = in.readString();
        userTypeIds = in.readString();
    }

    public static final Creator<HelpItem> CREATOR = new Creator<HelpItem>() {
        @Override
        public HelpItem createFromParcel(Parcel in) {
            return new HelpItem(in);
        }

        @Override
        public HelpItem[] newArray(int size) {
            return new HelpItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(description);
        dest.writeString(fileName);
        dest.writeDouble(helpOptionId);
        dest.writeString(link);
        dest.writeString(title);
        dest.writeString(userTypeIds);
    }
}
