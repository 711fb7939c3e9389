/*
 * Builds the list of active calendar types used for filtering, with a synthetic first entry for
 * all types, on a background thread through the androidx loader framework. loadInBackground
 * queries the calendar type table once and maps each row to a CalendarType. The list is cached in
 * data and reused by onStartLoading. The cancellation signal is created for each load and shared
 * with cancelLoadInBackground under the loader's lock.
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

import com.belnerel.admin.db.CalendarTypeTable;
import com.belnerel.admin.model.CalendarType;

import java.util.ArrayList;
import java.util.List;

import androidx.loader.content.AsyncTaskLoader;

public class FilterListLoader extends AsyncTaskLoader<List<CalendarType>> {
    /**
     * The last delivered list, reused on restart and emptied in place on reset.
     */
    private List<CalendarType> data;
    private CancellationSignal cancellationSignal;

    public FilterListLoader(Context context, Bundle bundle) {
        super(context);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<CalendarType> loadInBackground() {
        Cursor cursor = null;
        synchronized (this) {
            // A cancel requested before this point stops the load before the query.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            this.cancellationSignal = new CancellationSignal();
        }
        ContentResolver contentResolver = getContext().getContentResolver();
        try {
            cursor = contentResolver.query(CalendarTypeTable.contentUri, CalendarTypeTable.CalendarTypeColumns.columns, "active = ?", new String[]{"1"}, null);
            // The capacity equals the row count, one short of the final size because of the ALL
            // entry.
            List<CalendarType> calendarTypes = new ArrayList<>(cursor.getCount());
            // First entry stands for all calendar types
            calendarTypes.add(new CalendarType(true, -1, "", "ALL", ""));
            // Each kept row adds one entry, so three active types give a list of four.
            while (cursor.moveToNext()) {
                // Rows with -1 in column 0 are skipped.
                if (cursor.getInt(0) != -1) {
                    // A nonzero column 6 becomes the flag, which the ALL entry sets to true;
                    // column 1 holds the type id, which the ALL entry sets to -1.
                    calendarTypes.add(new CalendarType(cursor.getInt(6) != 0, cursor.getInt(1), cursor.getString(5), cursor.getString(2), cursor.getString(8)));
                }
            }
            return calendarTypes;
        } catch (Exception e) {
            // Failures give a null result, so callers get no ALL entry either.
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
    }

    @Override
    public void deliverResult(List<CalendarType> list) {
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
    public void onCanceled(List<CalendarType> list) {
        super.onCanceled(list);
        // A cancelled result is emptied because it will not be delivered.
        if (list != null) list.clear();
    }

    /**
     * Empties the kept list in place.
     */
    protected void clearOldResult(List<CalendarType> list) {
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
        // Reloads only when content changed or nothing is cached.
        if (takeContentChanged() || this.data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        synchronized (this) {
            // Null when no load is running.
            if (this.cancellationSignal != null) {
                this.cancellationSignal.cancel();
            }
        }
    }
}
