/*
 * Represents one user assigned to a task. Gson fills userId and name from the UserId and Name
 * keys, and the object can travel as a Parcelable. save() stores the pair of task and user in the
 * task-user provider table, updating the matching row if one exists and inserting one otherwise.
 * The active flag travels only through the constructor, the parcel and the setter.
 */
package com.belnerel.admin.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.belnerel.admin.db.TaskUserTable;
import com.belnerel.admin.utils.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskAssignment implements Parcelable {

    public static final Creator<TaskAssignment> CREATOR = new Creator<TaskAssignment>() {
        @Override
        public TaskAssignment createFromParcel(Parcel in) {
            return new TaskAssignment(in);
        }

        @Override
        public TaskAssignment[] newArray(int size) {
            return new TaskAssignment[size];
        }
    };

    @SerializedName("UserId")
    @Expose
    private int userId;

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Not serialized by Gson and not written by save(); only the constructor, the parcel and
     * setActive carry it.
     */
    private boolean active;

    public TaskAssignment(String name, int userId, int assigneeId, boolean active) {
        this.name = name;
        this.userId = userId;
        this.active = active;
    }

    /**
     * Reads name, userId, then active as a byte (non-zero means true), matching writeToParcel's
     * order.
     */
    protected TaskAssignment(Parcel in) {
        this.name = in.readString();
        this.userId = in.readInt();
        active = in.readByte() != 0;
    }

    public TaskAssignment() {

    }

    /**
     * Looks up the row matching both taskId and this userId, then updates it or inserts a new one.
     * Calling save twice with the same pair therefore leaves the one row refreshed rather than
     * adding a second. Errors are logged and not rethrown.
     */
    public void save(ContentResolver resolver, int taskId) {
        long now = DateUtils.currentMillis();

        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        values.put("task_user_id", userId);
        values.put("task_user_name", name);

        Cursor cursor = null;
        try {
            cursor = resolver.query(TaskUserTable.contentUri,
                    TaskUserTable.TaskUserColumns.columns,
                    "task_id = ? AND task_user_id=?",
                    new String[]{String.valueOf(taskId), String.valueOf(userId)}, null);
            // When the query returns a null cursor, nothing is written.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    resolver.update(TaskUserTable.contentUri, values,
                            "task_id = ? AND task_user_id=?",
                            new String[]{String.valueOf(taskId), String.valueOf(userId)});
                } else {
                    resolver.insert(TaskUserTable.contentUri, values);
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Task");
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

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The write order of name, userId and active must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(userId);
        dest.writeByte((byte) (active ? 1 : 0));
    }
}
