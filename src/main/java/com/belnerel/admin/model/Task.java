/*
 * Models a task that arrives as JSON (the Gson-annotated fields), moves between Android components
 * as a Parcelable, and is mirrored into the local task table through a ContentResolver. saveTask
 * upserts this task's row, or deletes it when the task is inactive, then hands each TaskAssignment
 * its taskId so it can save itself. The same table also holds one row with task_id -1 that stores
 * only a sync time stamp; saveTimeStamp writes it and readTimeStamp reads it back. The Parcel
 * constructor and writeToParcel must keep the same field order, or every field read after the
 * mismatch is shifted.
 */
package com.belnerel.admin.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnerel.admin.db.TaskTable;
import com.belnerel.admin.utils.DateUtils;
import com.belnerel.admin.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class Task implements Parcelable {

    /**
     * Rebuilds tasks through the protected Parcel constructor, so a Task can be put into an Intent
     * or Bundle and read back.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
    @Expose
    @SerializedName("Active")
    private boolean active;
    @Expose
    @SerializedName("CommentCount")
    private int commentCount;
    @Expose
    @SerializedName("Createdby")
    private int createdBy;
    @Expose
    @SerializedName("CreatorName")
    private String creatorName;
    @Expose
    @SerializedName("Details")
    private String details;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    private String timeStamp;
    @Expose
    @SerializedName("EventId")
    private int eventId;
    @Expose
    @SerializedName("Location")
    private String location;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("TaskId")
    private int taskId;
    @Expose
    @SerializedName("TaskStatus")
    private String taskStatus;
    @Expose
    @SerializedName("TaskType")
    private int taskType;
    /**
     * Starting as an empty list lets the loop in saveTask run when the JSON has no assignments;
     * the Parcel constructor replaces it with whatever createTypedArrayList returns.
     */
    @Expose
    @SerializedName("AssignedUserDetails")
    private List<TaskAssignment> assignedUserDetails = new ArrayList<>();

    /**
     * Set only by the full constructor and the parcel, and never written to the table by saveTask.
     */
    private long lastUpdated;

    public Task() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the byte for active first, then
     * commentCount and createdBy, with timeStamp and lastUpdated last.
     */
    protected Task(Parcel in) {
        active = in.readByte() != 0;
        commentCount = in.readInt();
        createdBy = in.readInt();
        creatorName = in.readString();
        details = in.readString();
        dueDate = in.readString();
        eventId = in.readInt();
        location = in.readString();
        name = in.readString();
        taskId = in.readInt();
        taskStatus = in.readString();
        taskType = in.readInt();
        assignedUserDetails = in.createTypedArrayList(TaskAssignment.CREATOR);
        timeStamp = in.readString();
        lastUpdated = in.readLong();
    }

    /**
     * Ignores this object's fields and reads the time_stamp column of the task_id -1 row that
     * saveTimeStamp keeps; it returns "" when there is no cursor, no such row, or an exception.
     */
    public String readTimeStamp(ContentResolver resolver) {
        String time_stamp = "";
        Cursor cursor = null;
        try {
            cursor = resolver
                    .query(TaskTable.contentUri, TaskTable.TaskColumns.columns,
                            "task_id=?", new String[]{"-1"}, null);
            if (cursor == null)
                return "";
            // Walks every matching row, so if several -1 rows existed the last one's value would
            // win.
            while (cursor.moveToNext()) {
                time_stamp = cursor.getString(cursor
                        .getColumnIndex("time_stamp"));
            }

        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error");
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return time_stamp;
    }

    public Task(boolean active, int commentCount, int createdBy,
            String creatorName, String details, String dueDate,
            String timeStamp, int eventId, String location, String name,
            int taskId, String taskStatus, int taskType,
            List<TaskAssignment> assignedUserDetails, long lastUpdated) {
        this.active = active;
        this.commentCount = commentCount;
        this.createdBy = createdBy;
        this.creatorName = creatorName;
        this.details = details;
        this.dueDate = dueDate;
        this.timeStamp = timeStamp;
        this.eventId = eventId;
        this.location = location;
        this.name = name;
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.taskType = taskType;
        this.assignedUserDetails = assignedUserDetails;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Removes every row whose task_id matches the argument, not this object's taskId; any
     * exception is logged and swallowed.
     */
    public void deleteTask(ContentResolver resolver, int task_id) {
        try {
            resolver.delete(TaskTable.contentUri, "task_id =? ",
                    new String[]{String.valueOf(task_id)});

        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error");

        }

    }

    /**
     * Builds the column values first, then checks whether a row with this taskId exists to choose
     * update, delete or insert. After that it clears rows with status "True" and saves the
     * assignments. Exceptions are logged, not thrown.
     */
    public void saveTask(ContentResolver resolver, Context context) {
        long time = DateUtils.currentMillis();
        ContentValues cv = new ContentValues();
        cv.put("task_id", taskId);
        cv.put("event_id", eventId);
        cv.put("created_by", createdBy);
        cv.put("name", name);
        cv.put("details", details);
        cv.put("task_status", taskStatus);
	    // An empty or null due date is stored as the literal text "-1L" rather than left blank.
	    if (!TextUtils.isEmpty(dueDate)) {
		    cv.put("due_date", dueDate);
	    } else {
		    cv.put("due_date", "-1L");
	    }
        cv.put("location", location);
        cv.put("creator_name", creatorName);
        cv.put("comment_count", commentCount);
        cv.put("active", active);
        // 1 when the signed-in user created the task, otherwise 2
        cv.put(
                "task_type",
                String.valueOf(createdBy).equalsIgnoreCase(
                        PreferencesUtils.getString(context,
                                "pref_user_id", ""))
                        ? 1
                        : 2);
        // Parsed from the raw dueDate, not from the "-1L" fallback, using a two-digit month/day,
        // 12-hour clock and AM/PM marker pattern.
        cv.put(
                "due_date_milli",
                DateUtils.parseDateTimeMillis(
                        "MM/dd/yyyy hh:mm:ss aa", dueDate));

        Cursor cursor = null;

        try {
            cursor = resolver.query(TaskTable.contentUri,
                    TaskTable.TaskColumns.columns, "task_id = ?",
                    new String[]{String.valueOf(taskId)}, null);
            // With no cursor the method returns before any write, so the assignments are not saved
            // either.
            if (cursor == null)
                return;
            // The loop stops on its first row, so this only asks whether at least one matching row
            // exists.
            boolean exists = false;
            while (cursor.moveToNext()) {
                exists = true;
                break;
            }
            // An existing row gets date_modified; if the task is now inactive its row is deleted
            // instead of updated.
            if (exists) {
                cv.put("date_modified", time);
                if (active)
                    resolver.update(TaskTable.contentUri, cv,
                            "task_id = ?",
                            new String[]{String.valueOf(taskId)});
                else
                    resolver.delete(TaskTable.contentUri,
                            "task_id = ?",
                            new String[]{String.valueOf(taskId)});

            } else {
                // A new row gets date_created, but an inactive task that is not stored yet is
                // never inserted.
                cv.put("date_created", time);
                if (active)
                    resolver.insert(TaskTable.contentUri, cv);
            }
            // Runs after every save and removes all rows whose task_status is the text "True",
            // which can include the row just written.
            resolver.delete(TaskTable.contentUri,
                    "task_status = ?", new String[]{"True"});
            // Each assignment is saved under this taskId whether the task row was updated,
            // inserted, deleted or skipped.
            for (int i = 0; i < assignedUserDetails.size(); i++) {
                assignedUserDetails.get(i).save(resolver, taskId);
            }

        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Task");

        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Upserts the task_id -1 row with only task_id and time_stamp, so that row's other columns
     * stay unset; the query, update and insert all key on -1.
     */
    public void saveTimeStamp(ContentResolver resolver, String timeStamp) {

        // The time stamp is kept in a row with task_id -1
        ContentValues cv = new ContentValues();
        cv.put("task_id", -1);
        cv.put("time_stamp", timeStamp);

        Cursor cursor = null;

        try {
            cursor = resolver.query(TaskTable.contentUri,
                    TaskTable.TaskColumns.columns, "task_id = ?",
                    new String[]{String.valueOf(-1)}, null);
            if (cursor == null)
                return;
            boolean exists = false;
            while (cursor.moveToNext()) {
                exists = true;
                break;
            }
            if (exists) {
                resolver.update(TaskTable.contentUri, cv,
                        "task_id = ?",
                        new String[]{String.valueOf(-1)});
            } else {
                resolver.insert(TaskTable.contentUri, cv);
            }

        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Task");

        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getDetails() {
        return details;
    }

    public String getDueDate() {
        return dueDate;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getName() {
        return name;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them; add a new field at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(commentCount);
        dest.writeInt(createdBy);
        dest.writeString(creatorName);
        dest.writeString(details);
        dest.writeString(dueDate);
        dest.writeInt(eventId);
        dest.writeString(location);
        dest.writeString(name);
        dest.writeInt(taskId);
        dest.writeString(taskStatus);
        dest.writeInt(taskType);
        dest.writeTypedList(assignedUserDetails);
        dest.writeString(timeStamp);
        dest.writeLong(lastUpdated);
    }
}
