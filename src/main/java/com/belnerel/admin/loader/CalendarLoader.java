/*
 * Loads the active calendar events whose date span covers one given day, optionally narrowed to
 * one calendar type, on a background thread through the androidx loader framework.
 * loadInBackground queries the calendar table, then queries the calendar type table once per event
 * row for a type value, and builds CalendarEvent objects. The result is kept in data so that a
 * later start can hand it back before any new query runs. The cancellation signal is shared
 * between the loading thread and cancelLoadInBackground and is only touched under the loader's own
 * lock.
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
import android.text.TextUtils;

import com.belnerel.admin.db.CalendarTable;
import com.belnerel.admin.db.CalendarTypeTable;
import com.belnerel.admin.model.CalendarEvent;

import java.util.ArrayList;
import java.util.List;

import androidx.loader.content.AsyncTaskLoader;

public class CalendarLoader extends AsyncTaskLoader<List<CalendarEvent>> {
    /**
     * The last delivered list; onStartLoading reuses it, and reset empties it in place.
     */
    private List<CalendarEvent> data;
    /**
     * The constructor's Bundle, read again on each load for the type and date keys.
     */
    private Bundle args;
    private CancellationSignal cancellationSignal;

    public CalendarLoader(Context context, Bundle bundle) {
        super(context);
        args = bundle;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<CalendarEvent> loadInBackground() {
        Cursor cursor;
        synchronized (this) {
            // A cancel requested before this point ends the load before any query is made.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            // Set and cleared under the same lock that cancelLoadInBackground() uses to cancel it.
            this.cancellationSignal = new CancellationSignal();
        }
        ContentResolver contentResolver = getContext().getContentResolver();
        List<CalendarEvent> list;
        if (this.args != null) {
            String calendarType = this.args.getString("com.belnerel.admin.intent.extra.EXTRA_CALENDER_TYPE");
            String calendarDate = this.args.getString("com.belnerel.admin.intent.extra.EXTRA_CALENDER_DATE");
            // A missing or empty type means all types, so only the date filter applies.
            if (calendarType == null || TextUtils.isEmpty(calendarType)) {
                // strftime reduces each stored bound to its year-month-day text, so the check is a
                // string comparison of day values that ignores time of day, and the date argument
                // must be in the same YYYY-MM-DD form.
                cursor = contentResolver.query(CalendarTable.contentUri, CalendarTable.CalendarColumns.columns,
                        "active = 1 AND strftime('%Y-%m-%d',from_date_millisecond ) <= ? AND strftime('%Y-%m-%d',to_date_millisecond ) >= ? ",
                        new String[]{String.valueOf(calendarDate), String.valueOf(calendarDate)}, null);
            } else {
                // The type id goes in as text and is cast to INTEGER in SQL to match the numeric
                // column; the date argument is passed twice, once for each bound.
                cursor = contentResolver.query(CalendarTable.contentUri, CalendarTable.CalendarColumns.columns,
                        "active = 1 AND calendar_type_id = CAST(? AS INTEGER) AND strftime('%Y-%m-%d',from_date_millisecond ) <= ? AND strftime('%Y-%m-%d',to_date_millisecond ) >= ? ",
                        new String[]{calendarType, String.valueOf(calendarDate), String.valueOf(calendarDate)}, null);
            }
        } else {
            // Without arguments no query runs, so cursor stays null and the getCount call below
            // throws, which the catch turns into a null result.
            cursor = null;
        }
        try {
            // Sized to the row count.
            list = new ArrayList<>(cursor.getCount());
            // Keeps the value of the last calendar type row read, also across events
            String calendarTypeValue = "";
            while (cursor.moveToNext()) {
                // One extra query for each event row, keyed by the type id in column 1; typeCursor
                // is closed before the next row is read.
                Cursor typeCursor = contentResolver.query(CalendarTypeTable.contentUri, CalendarTypeTable.CalendarTypeColumns.columns, "calendar_type_id = ? ", new String[]{String.valueOf(cursor.getInt(1))}, null);
                while (typeCursor.moveToNext()) {
                    calendarTypeValue = typeCursor.getString(8);
                }
                typeCursor.close();
                // Rows whose id in column 0 is -1 are skipped, but their type lookup has already
                // run and can set calendarTypeValue for the next event.
                if (cursor.getInt(0) != -1) {
                    // Column 12 as a nonzero int becomes the boolean flag; the other positions
                    // follow CalendarTable.CalendarColumns.columns, so reordering that array
                    // changes what each field receives.
                    list.add(new CalendarEvent(cursor.getInt(12) != 0, cursor.getInt(0), cursor.getInt(1), cursor.getString(6), cursor.getString(5), cursor.getString(4), cursor.getString(7), cursor.getInt(2), cursor.getString(8), calendarTypeValue, cursor.getString(16)));
                }
            }
        } catch (Exception e) {
            // Any failure while reading, including a null cursor, yields a null result rather than
            // a partial list.
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit path, so a later cancel never reaches the signal of a finished
            // load.
            synchronized (this) {
                this.cancellationSignal = null;
            }
            // Closed on both the normal and the failed path; it is null when no query ran.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public void deliverResult(List<CalendarEvent> list) {
        // A result that arrives after reset first empties the previously kept list.
        if (isReset()) {
            clearOldResult(this.data);
        }
        this.data = list;
        // Only a started loader passes the result on; otherwise it is just kept for the next
        // start.
        if (isStarted()) {
            super.deliverResult(list);
        }
    }

    @Override
    public void onCanceled(List<CalendarEvent> list) {
        super.onCanceled(list);
        // A cancelled result is never delivered, so it is emptied.
        if (list != null) list.clear();
    }

    /**
     * Empties the kept data list in place, so anyone still holding that same list sees it empty.
     */
    protected void clearOldResult(List<CalendarEvent> list) {
        if (this.data != null) {
            this.data.clear();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels a running load before the kept result is dropped.
        onStopLoading();
        clearOldResult(this.data);
        this.data = null;
    }

    @Override
    protected void onStartLoading() {
        // Hands back the cached list at once, then reloads only when content changed or nothing is
        // cached.
        if (this.data != null) {
            deliverResult(this.data);
        }
        if (takeContentChanged() || this.data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // cancelLoad leads to cancelLoadInBackground while a load is running.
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
