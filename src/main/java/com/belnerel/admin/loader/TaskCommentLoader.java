/*
 * Loads the comments of one task, newest first, up to and including a given comment id, on a
 * background thread through the androidx loader framework. loadInBackground queries the task
 * comments table using ids from the constructor's Bundle. It tags each comment by whether its user
 * id equals the stored user id preference, and caches the list in data for onStartLoading. The
 * cancellation signal is created for each load and shared with cancelLoadInBackground under the
 * loader's lock.
 */
package com.belnerel.admin.loader;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import com.belnerel.admin.model.TaskComment;
import com.belnerel.admin.db.TaskCommentsTable;
import com.belnerel.admin.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.loader.content.AsyncTaskLoader;

public class TaskCommentLoader extends AsyncTaskLoader<List<TaskComment>> {
    /**
     * Kept for the preference lookup that tags the current user's comments.
     */
    private Context context;
    private List<TaskComment> data;
    private Bundle args;
    private CancellationSignal cancellationSignal;

    public TaskCommentLoader(Context context, Bundle bundle) {
        super(context);
        this.args = bundle;
        this.context = context;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<TaskComment> loadInBackground() {
        Cursor cursor;
        synchronized (this) {
            // A cancel requested before this point stops the load before the query.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            this.cancellationSignal = new CancellationSignal();
        }
        ContentResolver contentResolver = getContext().getContentResolver();
        String taskId;
        // The task id is read inside the condition; -1 means no task, so no query runs and the
        // catch below turns the null cursor into a null result.
        if (this.args != null && !(taskId = this.args.getString("com.belnerel.admin.intent.extra.EXTRA_TASK_ID")).equalsIgnoreCase("-1")) {
            String lastCommentId = this.args.getString("com.belnerel.admin.intent.extra.LAST_COMMENT_ID");
            // Uses task_comment_id at or below the last id with a descending sort, so with last id
            // 30 the list starts at 30 and runs down to the oldest comment.
            cursor = contentResolver.query(TaskCommentsTable.contentUri, TaskCommentsTable.TaskCommentsColumns.columns, "task_id =? AND task_comment_id <= ?", new String[]{taskId, lastCommentId}, "task_comment_id DESC");
        } else {
            cursor = null;
        }
        List<TaskComment> comments;
        try {
            // Sized to the row count.
            comments = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Rows with comment id -1 are skipped.
                if (cursor.getInt(cursor.getColumnIndex("task_comment_id")) != -1) {
                    // Last argument: 1 when the comment was written by the logged-in user, else 2
                    comments.add(new TaskComment(cursor.getString(cursor.getColumnIndex("comment")), cursor.getInt(cursor.getColumnIndex("task_comment_id")), cursor.getInt(cursor.getColumnIndex("user_id")), cursor.getString(cursor.getColumnIndex("comment_date")), cursor.getString(cursor.getColumnIndex("file_name")), cursor.getString(cursor.getColumnIndex("file_type")), cursor.getString(cursor.getColumnIndex("user_name")), cursor.getString(cursor.getColumnIndex("user_pic")), cursor.getInt(cursor.getColumnIndex("user_id")) == Integer.parseInt(PreferencesUtils.getString(this.context, "pref_user_id", "")) ? 1 : 2));
                }
            }
        } catch (Exception e) {
            // Any failure gives null instead of a partial list.
            e.printStackTrace();
            return null;
        } finally {
            // Cleared on every exit path.
            synchronized (this) {
                this.cancellationSignal = null;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return comments;
    }

    @Override
    public void deliverResult(List<TaskComment> list) {
        // After reset, the kept list is emptied before it is replaced.
        if (isReset()) {
            clearOldResult(this.data);
        }
        this.data = list;
        // Delivered only while started; otherwise it is just cached.
        if (isStarted()) {
            super.deliverResult(list);
        }
    }

    @Override
    public void onCanceled(List<TaskComment> list) {
        super.onCanceled(list);
        // Emptied because a cancelled result is never delivered.
        if (list != null) list.clear();
    }

    /**
     * Empties the kept list in place.
     */
    protected void clearOldResult(List<TaskComment> list) {
        if (this.data != null) {
            this.data.clear();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels a running load before discarding the cache.
        onStopLoading();
        clearOldResult(this.data);
        this.data = null;
    }

    @Override
    protected void onStartLoading() {
        if (this.data != null) {
            deliverResult(this.data);
        }
        // Reloads when content changed or nothing is cached.
        if (takeContentChanged() || this.data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // cancelLoad leads to cancelLoadInBackground while a load runs.
        cancelLoad();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        synchronized (this) {
            // Null when no load is in progress.
            if (this.cancellationSignal != null) {
                this.cancellationSignal.cancel();
            }
        }
    }
}
