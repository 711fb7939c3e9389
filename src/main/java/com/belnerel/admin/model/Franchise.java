/*
 * Carries one franchise's profile, contacts, revenue figures, rating and red-flag marker as Gson
 * reads them from JSON, and passes that record between Android components as a Parcelable. The
 * public no-argument constructor gives an empty record, while the Parcel constructor and
 * writeToParcel must keep the same field order. setRating is the only setter and returns the same
 * object so calls can be chained; other fields are only read through getters.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Franchise implements Parcelable {


    /**
     * Declared ahead of the fields. Android uses it to rebuild a Franchise from a Parcel or to
     * allocate a typed array of nulls.
     */
    public static final Creator<Franchise> CREATOR = new Creator<Franchise>() {
        @Override
        public Franchise createFromParcel(Parcel in) {
            return new Franchise(in);
        }

        @Override
        public Franchise[] newArray(int size) {
            return new Franchise[size];
        }
    };

    @SerializedName("FranchiseData")
    @Expose
    private String franchiseData;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("ContactEmail")
    @Expose
    private String contactEmail;
    @SerializedName("ContactMobile")
    @Expose
    private String contactMobile;
    @SerializedName("ContactPerson")
    @Expose
    private String contactPerson;
    @SerializedName("ContractDocument")
    @Expose
    private String contractDocument;
    /**
     * Numeric JSON values land in int fields, so a key absent from the JSON leaves 0 here rather
     * than null.
     */
    @SerializedName("CustomerId")
    @Expose
    private int customerId;
    @SerializedName("FranchiseId")
    @Expose
    private int franchiseId;
    @SerializedName("GrossMonthlyRevenue")
    @Expose
    private int grossMonthlyRevenue;
    @SerializedName("GrossYearlyRevenue")
    @Expose
    private int grossYearlyRevenue;
    /**
     * Read from the JSON key IsRedFlag, and a missing key leaves false.
     */
    @SerializedName("IsRedFlag")
    @Expose
    private boolean redFlag;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Stored as a double, so fractional ratings such as 4.5 survive both JSON parsing and the
     * parcel round trip.
     */
    @SerializedName("Rating")
    @Expose
    private double rating;
    @SerializedName("RatingComments")
    @Expose
    private String ratingComments;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Pic")
    @Expose
    private String pic;
    @SerializedName("Logo")
    @Expose
    private String logo;
    @SerializedName("DbCon")
    @Expose
    private String dbCon;

    public Franchise() {
    }

    /**
     * Reads six strings, four ints, one flag byte, a string, a double and seven more strings,
     * exactly mirroring writeToParcel. Reading in any other order shifts every later value.
     */
    protected Franchise(Parcel in) {
        franchiseData = in.readString();
        city = in.readString();
        contactEmail = in.readString();
        contactMobile = in.readString();
        contactPerson = in.readString();
        contractDocument = in.readString();
        customerId = in.readInt();
        franchiseId = in.readInt();
        grossMonthlyRevenue = in.readInt();
        grossYearlyRevenue = in.readInt();
        // Any nonzero byte becomes true, and writeToParcel only ever writes 1 or 0.
        redFlag = in.readByte() != 0;
        name = in.readString();
        rating = in.readDouble();
        ratingComments = in.readString();
        state = in.readString();
        message = in.readString();
        status = in.readString();
        pic = in.readString();
        logo = in.readString();
        dbCon = in.readString();
    }

    /**
     * Returns this so it can be chained, for example new Franchise().setRating(3.5).
     */
    public Franchise setRating(double rating) {
        this.rating = rating;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getDbCon() {
        return dbCon;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public int getGrossMonthlyRevenue() {
        return grossMonthlyRevenue;
    }

    public int getGrossYearlyRevenue() {
        return grossYearlyRevenue;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public double getRating() {
        return rating;
    }

    public String getRatingComments() {
        return ratingComments;
    }

    public String getState() {
        return state;
    }

    public boolean isRedFlag() {
        return redFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(franchiseData);
        dest.writeString(city);
        dest.writeString(contactEmail);
        dest.writeString(contactMobile);
        dest.writeString(contactPerson);
        dest.writeString(contractDocument);
        dest.writeInt(customerId);
        dest.writeInt(franchiseId);
        dest.writeInt(grossMonthlyRevenue);
        dest.writeInt(grossYearlyRevenue);
        // The flag travels as one byte, 1 for true and 0 for false, matching the nonzero test on
        // read.
        dest.writeByte((byte) (redFlag ? 1 : 0));
        dest.writeString(name);
        dest.writeDouble(rating);
        dest.writeString(ratingComments);
        dest.writeString(state);
        dest.writeString(message);
        dest.writeString(status);
        dest.writeString(pic);
        dest.writeString(logo);
        dest.writeString(dbCon);
    }
}
