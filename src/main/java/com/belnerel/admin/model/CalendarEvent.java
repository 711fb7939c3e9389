/*
 * Models a calendar event that Gson fills from JSON keys such as CalendarId and FromDate, that can
 * travel as a Parcelable, and that can be written to the calendar content provider. save() adds,
 * changes or removes the provider row whose calendar_id matches this event, depending on the
 * active flag and whether that row already exists. saveTimeStamp() keeps a time stamp in the row
 * whose calendar_id is -1. The Parcel constructor and writeToParcel must list the fields in the
 * same order.
 */
package com.belnerel.admin.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.belnerel.admin.db.CalendarTable;
import com.belnerel.admin.utils.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class CalendarEvent implements Parcelable {

    /**
     * createFromParcel calls the Parcel constructor; newArray returns a null-filled array of the
     * given size.
     */
    public static final Creator<CalendarEvent> CREATOR = new Creator<CalendarEvent>() {
        @Override
        public CalendarEvent createFromParcel(Parcel in) {
            return new CalendarEvent(in);
        }

        @Override
        public CalendarEvent[] newArray(int size) {
            return new CalendarEvent[size];
        }
    };

    @Expose
    @SerializedName("Active")
    private boolean active;

    @Expose
    @SerializedName("CalendarId")
    private int calendarId;
    @Expose
    @SerializedName("CalendarTypeId")
    private int calendarTypeId;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("Location")
    private String location;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("UserId")
    private int userId;
    @Expose
    @SerializedName("UserName")
    private String userName;

    private String typeColor;

    @Expose
    @SerializedName("Notes")
    private String notes;

    public CalendarEvent(boolean active, int calendarId, int calendarTypeId, String fromDate, String location, String title, String toDate, int userId, String userName, String typeColor, String notes) {
        this.active = active;
        this.calendarId = calendarId;
        this.calendarTypeId = calendarTypeId;
        this.fromDate = fromDate;
        this.location = location;
        this.title = title;
        this.toDate = toDate;
        this.userId = userId;
        this.userName = userName;
        this.typeColor = typeColor;
        this.notes = notes;
    }

    /**
     * Reads active as a byte (non-zero means true), then the fields in the order writeToParcel
     * writes them.
     */
    protected CalendarEvent(Parcel in) {
        active = in.readByte() != 0;
        calendarId = in.readInt();
        calendarTypeId = in.readInt();
        fromDate = in.readString();
        location = in.readString();
        title = in.readString();
        toDate = in.readString();
        userId = in.readInt();
        userName = in.readString();
        typeColor = in.readString();
        notes = in.readString();
    }

    public CalendarEvent() {

    }

    /**
     * Writes this event to the calendar provider. If a row with this calendarId exists, an active
     * event updates it and an inactive event deletes it. If no row exists, only an active event is
     * inserted. Errors are logged and not rethrown.
     */
    public void save(ContentResolver resolver) {
        long now = DateUtils.currentMillis();
        ContentValues values = new ContentValues();
        values.put("active", active);
        values.put("calendar_id", calendarId);
        values.put("calendar_type_id", calendarTypeId);
        values.put("from_date", fromDate);
        values.put("location", location);
        values.put("title", title);
        values.put("to_date", toDate);
        values.put("user_id", userId);
        values.put("user_name", userName);
        // is_all_day is always stored as an empty string.
        values.put("is_all_day", "");
        values.put("notes", notes);

        // Writes the two millisecond columns and replaces from_date and to_date with values from
        // DateUtils.formatLocalDateTimeZone, each read with the MM/dd/yyyy hh:mm:ss aa pattern. If
        // a call throws, the columns written so far remain, and the raw dates put above stay for
        // any that were not replaced.
        try {
            values.put("from_date_millisecond",
                    DateUtils.formatLocalDateTimeZone("MM/dd/yyyy hh:mm:ss aa", fromDate, "yyyy-MM-dd"));
            values.put("to_date_millisecond",
                    DateUtils.formatLocalDateTimeZone("MM/dd/yyyy hh:mm:ss aa", toDate, "yyyy-MM-dd"));
            values.put("from_date",
                    DateUtils.formatLocalDateTimeZone("MM/dd/yyyy hh:mm:ss aa", fromDate, "MM/dd/yyyy hh:mm:ss aa"));
            values.put("to_date",
                    DateUtils.formatLocalDateTimeZone("MM/dd/yyyy hh:mm:ss aa", toDate, "MM/dd/yyyy hh:mm:ss aa"));

        }catch (Exception e){
            e.printStackTrace();
        }

        Cursor cursor = null;
        try {
            cursor = resolver.query(CalendarTable.contentUri, CalendarTable.CalendarColumns.columns,
                    "calendar_id = ?", new String[]{String.valueOf(calendarId)}, null);
            // A null cursor skips the write entirely, so nothing is inserted, updated or deleted.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // date_modified is set only when a row already exists. date_created is set
                    // only on the insert path.
                    values.put("date_modified", now);
                    if (active) {
                        resolver.update(CalendarTable.contentUri, values, "calendar_id = ?",
                                new String[]{String.valueOf(calendarId)});
                    } else {
                        resolver.delete(CalendarTable.contentUri, "calendar_id = ?",
                                new String[]{String.valueOf(calendarId)});
                    }

                } else {
                    // An inactive event with no existing row falls through here and is never
                    // stored.
                    values.put("date_created", now);
                    if (active) {
                        resolver.insert(CalendarTable.contentUri, values);
                    }
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Nask");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Stores timeStamp in the row whose calendar_id is -1, keeping it apart from real events. The
     * row is updated if it exists and inserted otherwise, so repeated calls reuse the same row.
     */
    public void saveTimeStamp(ContentResolver resolver, String timeStamp) {
        ContentValues values = new ContentValues();
        values.put("calendar_id", -1);
        values.put("time_stamp", timeStamp);
        Cursor cursor = null;
        try {
            cursor = resolver.query(CalendarTable.contentUri, CalendarTable.CalendarColumns.columns, "calendar_id = ?"
                    , new String[]{String.valueOf(-1)}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    //update
                    resolver.update(CalendarTable.contentUri, values, "calendar_id = ?",
                            new String[]{String.valueOf(-1)});
                } else {
                    //insert
                    resolver.insert(CalendarTable.contentUri, values);
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Calendar Events");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTypeColor() {
        return typeColor;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLocation() {
        return location;
    }

    public String getNotes() {
        return notes;
    }

    public String getTitle() {
        return title;
    }

    public String getToDate() {
        return toDate;
    }

    /**
     * Writes active as a byte 1 or 0, then the remaining fields in the exact order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(calendarId);
        dest.writeInt(calendarTypeId);
        dest.writeString(fromDate);
        dest.writeString(location);
        dest.writeString(title);
        dest.writeString(toDate);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(typeColor);
        dest.writeString(notes);
    }
}
