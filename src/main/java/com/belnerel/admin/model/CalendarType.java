/*
 * Holds one calendar type as Gson deserializes it from the JSON keys shown, parcels it for passing
 * between Android components, and mirrors it into the calendar type table through a
 * ContentResolver. save looks up the row by calendar_type_id, then updates, deletes or inserts
 * depending on whether that row exists and on the active flag. The same table also holds a single
 * sync time stamp row keyed by calendar_id -1. saveTimeStamp writes that row and loadTimeStamp
 * reads it back, and neither method touches the instance fields.
 */
package com.belnerel.admin.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import com.belnerel.admin.db.CalendarTypeTable;
import com.belnerel.admin.utils.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalendarType implements Parcelable {
    /**
     * Decides what save does: an active type is written or refreshed, while an inactive one is
     * removed if present and is never inserted.
     */
    @SerializedName("Active")
    @Expose
    private boolean active;

    @SerializedName("CalendarTypeId")
    @Expose
    private int calendarTypeId;

    @SerializedName("DateCreated")
    @Expose
    private String dateCreated;

    @SerializedName("Title")
    @Expose
    private String title;

    /**
     * Reaches the table, as type_color, only when save inserts a new row; an update leaves the
     * stored color unchanged.
     */
    @SerializedName("Color")
    @Expose
    private String color;

    public CalendarType(boolean active, int calendarTypeId, String dateCreated, String title, String color) {
        this.active = active;
        this.calendarTypeId = calendarTypeId;
        this.dateCreated = dateCreated;
        this.title = title;
        this.color = color;
    }

    public int getCalendarTypeId() {
        return calendarTypeId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. active travels as one byte, 1
     * for true and 0 for false, and any nonzero byte reads back as true.
     */
    protected CalendarType(Parcel in) {
        active = in.readByte() != 0;
        calendarTypeId = in.readInt();
        dateCreated = in.readString();
        title = in.readString();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(calendarTypeId);
        dest.writeString(dateCreated);
        dest.writeString(title);
        dest.writeString(color);
    }

    public static final Creator<CalendarType> CREATOR = new Creator<CalendarType>() {
        @Override
        public CalendarType createFromParcel(Parcel in) {
            return new CalendarType(in);
        }

        @Override
        public CalendarType[] newArray(int size) {
            return new CalendarType[size];
        }
    };

    public String getColor() {
        return color;
    }

    public CalendarType() {
    }

    /**
     * Upserts this type keyed by calendarTypeId. If the row exists and the type is active, the row
     * is updated with date_modified set to now. If the row exists and the type is inactive, the
     * row is deleted. If there is no row and the type is active, a row is inserted with
     * date_created and type_color. With no row and an inactive type, nothing happens. Any
     * exception is logged and swallowed, so the caller gets no sign of failure.
     */
    public void save(final ContentResolver contentResolver, int userId) {
        long millis = DateUtils.currentMillis();
        ContentValues cv = new ContentValues();
        cv.put("active", active);
        cv.put("calendar_type_id", calendarTypeId);
        // On insert this entry is replaced by the current millis, so the JSON dateCreated string
        // reaches the table only through an update.
        cv.put("date_created", dateCreated);
        cv.put("title", title);

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    CalendarTypeTable.contentUri,
                    CalendarTypeTable.CalendarTypeColumns.columns,
                    "calendar_type_id = ?",
                    new String[]{String.valueOf(calendarTypeId)},
                    null);
            // A null cursor means the provider gave no result, and nothing is written.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    //Event exists so just update the values
                    cv.put("date_modified", millis);
                    if (active) {
                        contentResolver.update(CalendarTypeTable.contentUri, cv, "calendar_type_id = ?", new String[]{String.valueOf(calendarTypeId)});
                    } else {
                        contentResolver.delete(CalendarTypeTable.contentUri, "calendar_type_id = ?", new String[]{String.valueOf(calendarTypeId)});
                    }
                } else {
                    //Event does not exist so we need to add a new entry
                    cv.put("date_created", millis);
                    cv.put("type_color", color);
                    if (active) {
                        contentResolver.insert(CalendarTypeTable.contentUri, cv);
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

    public void saveTimeStamp(final ContentResolver contentResolver, String time_stamp) {
        // The sync time stamp is kept in a row whose calendar id is -1
        ContentValues cv = new ContentValues();
        cv.put("calendar_id", -1);
        cv.put("time_stamp", time_stamp);
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    CalendarTypeTable.contentUri,
                    CalendarTypeTable.CalendarTypeColumns.columns,
                    "calendar_id = ?",
                    new String[]{"-1"},
                    null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    contentResolver.update(CalendarTypeTable.contentUri, cv, "calendar_id = ?", new String[]{"-1"});
                } else {
                    contentResolver.insert(CalendarTypeTable.contentUri, cv);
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

    /**
     * Returns the time_stamp of the last matching row the cursor visits. It returns an empty
     * string when the cursor is null, when no row matches or when the query throws.
     */
    public String loadTimeStamp(final ContentResolver contentResolver) {
        String time_stamp = "";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    CalendarTypeTable.contentUri,
                    CalendarTypeTable.CalendarTypeColumns.columns,
                    "calendar_id=?",
                    new String[]{"-1"},
                    null);
            if (cursor == null) {
                return time_stamp;
            }
            while (cursor.moveToNext()) {
                time_stamp = cursor.getString(cursor.getColumnIndex("time_stamp"));
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error Calendar Events");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time_stamp;
    }
}
