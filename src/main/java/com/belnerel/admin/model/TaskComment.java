/*
 * Models one comment on a task, filled from JSON by Gson or built directly, and also stores
 * comments per task through a ContentResolver on TaskCommentsTable. Each stored row is keyed by
 * task_id and task_comment_id. A row with task_comment_id -1 holds that task's time stamp instead
 * of a comment; saveTimeStamp writes it and getTimeStamp reads it. save and saveTimeStamp both
 * query for an existing row first and update it, inserting only when none is found, and side has
 * no JSON annotation and is not written to the table.
 */
package com.belnerel.admin.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import com.belnerel.admin.db.TaskCommentsTable;
import com.belnerel.admin.utils.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import timber.log.Timber;

public class TaskComment implements Parcelable
{
    @SerializedName("Comment")
    @Expose
    private String comment;
    @SerializedName("TaskCommentId")
    @Expose
    private int taskCommentId;
    @SerializedName("UserId")
    @Expose
    private int userId;
    @SerializedName("CommentDate")
    @Expose
    private String commentDate;

    @SerializedName("FileName")
    @Expose
    private String fileName;

    @SerializedName("FileType")
    @Expose
    private String fileType;

    @SerializedName("UserName")
    @Expose
    private String userName;

    @SerializedName("UserPic")
    @Expose
    private String userPic;

    /**
     * Order must match writeToParcel, including side at the end, even though that field is
     * declared further down.
     */
    protected TaskComment(Parcel in) {
        comment = in.readString();
        taskCommentId = in.readInt();
        userId = in.readInt();
        commentDate = in.readString();
        fileName = in.readString();
        fileType = in.readString();
        userName = in.readString();
        userPic = in.readString();
        side = in.readInt();
    }

    public static final Creator<TaskComment> CREATOR = new Creator<TaskComment>() {
        @Override
        public TaskComment createFromParcel(Parcel in) {
            return new TaskComment(in);
        }

        @Override
        public TaskComment[] newArray(int size) {
            return new TaskComment[size];
        }
    };

    public TaskComment() {

    }

    private int side;

    /**
     * Assigns all nine fields directly, side included.
     */
    public TaskComment(String comment,int taskCommentId, int userId, String commentDate, String fileName, String fileType, String userName, String userPic, int side) {
        this.comment = comment;
        this.taskCommentId = taskCommentId;
        this.userId = userId;
        this.commentDate = commentDate;
        this.fileName = fileName;
        this.fileType = fileType;
        this.userName = userName;
        this.userPic = userPic;
        this.side = side;
    }

    /**
     * Queries the task's rows sorted by task_comment_id descending and returns the first row's id
     * as a string, which is the highest stored id; for example, ids 3, 8 and the time-stamp row -1
     * give "8". With only the time-stamp row it returns "-1", the same value returned for no rows,
     * a null cursor or a logged exception.
     */
    public String getLastCommentId(ContentResolver resolver, int taskId){
        Cursor cursor =null;
        try
        {
            cursor = resolver.query(TaskCommentsTable.contentUri, TaskCommentsTable.TaskCommentsColumns.columns,"task_id = ?",
                    new String[]{String.valueOf(taskId)}, "task_comment_id DESC");

            if(cursor!=null)
            {

                // The loop body returns on its first pass, so only the top row is ever read.
                while (cursor.moveToNext())
                {

                    return String.valueOf(cursor.getInt(cursor.getColumnIndex("task_comment_id")));
                }
                return "-1";
            }
        }
        catch (Exception e)
        {
            Timber.e(e,"save: Error saving Nask");
        }
        finally
        {
            // The cursor is closed on every path, including the early return inside the loop.
            if(cursor!=null)
                cursor.close();
        }
        return "-1";
    }

    // The task's time stamp is kept in a row whose comment id is -1
    public void saveTimeStamp(ContentResolver resolver,String timeStamp,int taskId){

        // The values carry task_comment_id -1, so an insert creates the marker row that
        // getTimeStamp and the update query look for.
        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        values.put("time_stamp", timeStamp);
        values.put("task_comment_id", -1);
        Cursor cursor =null;

        try
        {
            cursor = resolver.query(TaskCommentsTable.contentUri, TaskCommentsTable.TaskCommentsColumns.columns,"task_id = ? AND task_comment_id = ?",
                    new String[]{String.valueOf(taskId), "-1"}, null);

            if(cursor!=null)
            {

                // Any matching row means the marker exists. Every row matched by the same filter
                // is then updated and the method returns, while no match falls through to insert.
                while (cursor.moveToNext()) {
                    resolver.update(TaskCommentsTable.contentUri, values,"task_id = ? AND task_comment_id =?",
                            new String[]{String.valueOf(taskId),"-1"});
                    return;
                }
                // Reached only when the cursor is non-null but empty. A null cursor skips both
                // update and insert.
                resolver.insert(TaskCommentsTable.contentUri, values);
            }
            return;

        }
        catch (Exception e)
        {
            Timber.e(e,"save: Error saving Task");
        }
        finally
        {
            if(cursor!=null)
                cursor.close();
        }
    }


    public String getTimeStamp(ContentResolver resolver, int taskId) {
        Cursor cursor =null;
        // Starts empty so that a task without a time-stamp row yields an empty string.
        String timeStamp = "";
        try
        {
            cursor = resolver.query(TaskCommentsTable.contentUri, TaskCommentsTable.TaskCommentsColumns.columns,"task_id=? AND task_comment_id =?",
                    new String[]{String.valueOf(taskId),"-1"}, null);
            if(cursor!=null)
            {

                // If more than one marker row matches, the last row read wins.
                while (cursor.moveToNext()) {
                    timeStamp = cursor.getString(cursor.getColumnIndex("time_stamp"));

                }
                return timeStamp;
            }
            return "";
        }
        catch (Exception e)
        {
            Timber.e(e,"save: Error");
        }
        finally
        {
            if(cursor!=null)
                cursor.close();
        }
        return timeStamp;
    }

    /**
     * Inserts or updates the comment row keyed by taskId and this comment's taskCommentId, so
     * saving the same comment twice leaves one row. fileType and side are not stored.
     */
    public void save(ContentResolver resolver, int taskId) {
        DateUtils.currentMillis();
        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        // Because the time-stamp row uses task_comment_id -1, a comment saved with taskCommentId
        // -1 matches that row and overwrites its columns.
        values.put("task_comment_id", taskCommentId);
        values.put("user_id", userId);
        values.put("user_name", userName);
        values.put("comment", comment);
        values.put("comment_date", commentDate);
        values.put("file_name", fileName);
        values.put("user_pic", userPic);
        Cursor cursor =null;

        try
        {
            cursor = resolver.query(TaskCommentsTable.contentUri, TaskCommentsTable.TaskCommentsColumns.columns,"task_id = ? AND task_comment_id =?",
                    new String[]{String.valueOf(taskId),String.valueOf(taskCommentId)}, null);

            if(cursor!=null)
            {

                while (cursor.moveToNext()) {
                    resolver.update(TaskCommentsTable.contentUri, values,"task_id = ? AND task_comment_id =?",
                            new String[]{String.valueOf(taskId),String.valueOf(taskCommentId)});
                    return;
                }
                resolver.insert(TaskCommentsTable.contentUri, values);
            }
            return;

        }
        catch (Exception e)
        {
            // Provider failures are logged and swallowed, so callers get no signal that the row
            // was not written.
            Timber.e(e,"save: Error saving Task");
        }
        finally
        {
            if(cursor!=null)
                cursor.close();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getFileName() {
        return fileName;
    }


    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public int getSide() {
        return side;
    }

    /**
     * Must mirror the Parcel constructor: five strings and two ints in this exact sequence, then
     * side last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        dest.writeString(comment);
        dest.writeInt(taskCommentId);
        dest.writeInt(userId);
        dest.writeString(commentDate);
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeString(userName);
        dest.writeString(userPic);
        dest.writeInt(side);
    }
}
