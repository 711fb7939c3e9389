package com.belnerel.admin.loader;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.belnerel.admin.db.TaskTable;
import com.belnerel.admin.model.Task;
import com.belnerel.admin.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader for active task rows, sorted by due_date_milli ascending. The last list is kept so that a
 * restart can deliver it again without a new query.
 */
public class TaskListLoader extends AsyncTaskLoader<List<Task>> {
    private List<Task> tasks;
    private CancellationSignal cancellationSignal;
    private Bundle extras;

    public TaskListLoader(Context context, Bundle arguments) {
        super(context);
        extras = arguments;
    }

    /**
     * Called when there is new data to deliver to the client. The super
     * class will take care of delivering it; the implementation here just adds a
     * little more logic.
     */
    @Override public void deliverResult(List<Task> tasks) {
        // After a reset, the previously held list is emptied before the new result replaces it.
        if(isReset()) {
            clearResults(this.tasks);
        }
        this.tasks = tasks;
        // A result that arrives while the loader is stopped is only cached. onStartLoading
        // delivers it later.
        if(isStarted()) {
            super.deliverResult(tasks);
        }
    }

    @Override public void onCanceled(List<Task> tasks) {
        super.onCanceled(tasks);
        if (tasks != null) tasks.clear();
    }

    /**
     * Releases the currently held results.
     */
    protected void clearResults(List<Task> tasks) {
        // This always empties the field's list, whatever list is passed in. The list is cleared in
        // place, so a client holding the same instance sees it become empty.
        if(this.tasks != null) {
            this.tasks.clear();
        }
    }


    /**
     * Handles a request to completely reset the Loader.
     */
    @Override protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        clearResults(this.tasks);
        // At this point we can release the resources associated with 'tasks'
        // if needed.
        this.tasks = null;
    }


    /**
     * Handles a request to start the Loader.
     */
    @Override protected void onStartLoading() {
        if (this.tasks != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(this.tasks);
        }

        // takeContentChanged() runs first on every start, so the pending-change flag is consumed
        // even when there is no cached list.
        if(takeContentChanged() || this.tasks == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }


    /**
     * Handles a request to stop the Loader.
     */
    @Override protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /* Cancels the current cancellation signal when the background load is cancelled. */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        // This lock pairs with the ones in loadInBackground, so the signal cannot be swapped
        // between the null check and cancel().
        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    /**
     * This is where the bulk of our work is done.  This function is
     * called in a background thread and should generate a new set of
     * data to be published by the loader.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override public List<Task> loadInBackground() {
        // The cancel check and the creation of the signal share one lock. A cancel either sees the
        // new signal or makes this throw before any query.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            cancellationSignal = new CancellationSignal();
        }
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = null;
        // Without arguments no query is made and the load yields null.
        if (extras != null) {
            String taskType = extras.getString("com.belnerel.admin.intent.extra.EXTRA_TASK_ID");
            // A non-empty extra limits the rows to that task_type value. Without it, every active
            // row is returned.
            if (taskType != null && !TextUtils.isEmpty(taskType)) {
                cursor = resolver.query(TaskTable.contentUri, TaskTable.TaskColumns.columns, "active=? AND task_type =?",
                        new String[]{String.valueOf(1), taskType}, "due_date_milli ASC");
            } else {
                cursor = resolver.query(TaskTable.contentUri, TaskTable.TaskColumns.columns, "active =? ", new String[]{String.valueOf(1)}, "due_date_milli ASC");
            }
        }
        List<Task> tasks = null;
        try {
            tasks = new ArrayList<>();
            while (cursor.moveToNext()) {

                long dueDateInMillis = -1;
                // When column 6 holds the text "-1L", the task has no due date and dueDateInMillis
                // stays -1. Any other text must match the 12-hour pattern, for example "03/14/2021
                // 02:30:00 PM".
                if (cursor.getLong(0) != -1) {
                    if (!cursor.getString(6)
                            .equalsIgnoreCase("-1L")) {
                        dueDateInMillis = DateUtils
                                .parseLocalDateTime("MM/dd/yyyy hh:mm:ss aa", cursor.getString(6))
                                .getMillis();
                    }
                }
                // Rows whose column 0 is -1 are skipped entirely.
                if (cursor.getInt(0) != -1) {
                    Task task = new Task(cursor.getInt(10)!= 0, cursor.getInt(9), cursor.getInt(2),
                            cursor.getString(8),
                            cursor.getString(4),
                            String.valueOf(cursor.getString(6)),
                            "",
                            cursor.getInt(1),
                            cursor.getString(7),
                            cursor.getString(3),
                            cursor.getInt(0),
                            cursor.getString(5), cursor.getInt(11),
                            null, dueDateInMillis);
                    tasks.add(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one bad date on a single row, discards the whole list, so the
            // load yields null instead of a partial list.
            tasks = null;
        } finally {
            synchronized (this) {
                // Clearing the signal here stops a later cancelLoadInBackground from cancelling a
                // load that has already finished.
                cancellationSignal = null;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return tasks;
    }
}
