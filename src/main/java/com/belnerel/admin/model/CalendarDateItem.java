/*
 * Holds one calendar day as an id, weekday text, two date strings and a millisecond value, and
 * moves it between components as a Parcelable. CREATOR hands parcels to the Parcel constructor,
 * which reads the fields back in the same order writeToParcel wrote them. equals compares all five
 * fields, so two items match only when every value matches.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A day entry that can be parcelled.
 */
public class CalendarDateItem implements Parcelable {

    /**
     * Android rebuilds items through this creator: createFromParcel calls the Parcel constructor,
     * and newArray returns an array of the requested size whose slots are all null.
     */
    public static final Creator<CalendarDateItem> CREATOR = new Creator<CalendarDateItem>() {
        @Override
        public CalendarDateItem createFromParcel(Parcel in) {
            return new CalendarDateItem(in);
        }

        @Override
        public CalendarDateItem[] newArray(int size) {
            return new CalendarDateItem[size];
        }
    };

    public String currentDate;
    public String date;
    public String dayOfWeek;
    public long id;
    public long milliDate;

    public CalendarDateItem(long id, String dayOfWeek, String date, String currentDate, long milliDate) {
        this.id = id;
        this.dayOfWeek = dayOfWeek;
        this.date = date;
        this.currentDate = currentDate;
        this.milliDate = milliDate;
    }

    /**
     * Reads dayOfWeek, date and currentDate, then id and milliDate. The order must match
     * writeToParcel exactly; any other order would put values into the wrong fields.
     */
    protected CalendarDateItem(Parcel in) {
        dayOfWeek = in.readString();
        date = in.readString();
        currentDate = in.readString();
        id = in.readLong();
        milliDate = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass never equals a
        // CalendarDateItem.
        if (o == null || CalendarDateItem.class != o.getClass()) {
            return false;
        }

        CalendarDateItem other = (CalendarDateItem) o;
        if (id != other.id) return false;
        // The string fields are compared by content, not by reference, in the same field order
        // used elsewhere in the class.
        if (!dayOfWeek.equals(other.dayOfWeek)) return false;
        if (!date.equals(other.date)) return false;
        if (!currentDate.equals(other.currentDate)) return false;
        return milliDate == other.milliDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public String getDate() {
        return date;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public long getMilliDate() {
        return milliDate;
    }

    @Override
    public String toString() {
        return "CalendarDateItems {  id " + id + ", dayOfWeek " + dayOfWeek + ", date " + date
                + ", currentDate "+ currentDate + ", milliDate " + milliDate + " }";
    }

    /**
     * This write order is the contract the Parcel constructor reads back. Adding a field means
     * changing both places in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dayOfWeek);
        dest.writeString(date);
        dest.writeString(currentDate);
        dest.writeLong(id);
        dest.writeLong(milliDate);
    }
}
