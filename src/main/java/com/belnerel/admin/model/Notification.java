/*
 * Holds a notification's date and text as two strings read by Gson from NotifyDate and NotifyText,
 * and carries them across Android components as a Parcelable. The Parcel constructor reads the
 * date before the text, matching writeToParcel, and CREATOR rebuilds instances from a Parcel.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification implements Parcelable {

    @SerializedName("NotifyDate")
    @Expose
    private String notifyDate;
    @SerializedName("NotifyText")
    @Expose
    private String notifyText;

    /**
     * Reads the date first, then the text. Swapping the order here alone would swap the two values
     * after a round trip.
     */
    protected Notification(Parcel in) {
        notifyDate = in.readString();
        notifyText = in.readString();
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNotifyDate() {
        return notifyDate;
    }

    public String getNotifyText() {
        return notifyText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(notifyDate);
        dest.writeString(notifyText);
    }
}
