/*
 * Loads the stored output string for one service name from the local JSON table, on a background
 * thread through the androidx loader framework. loadInBackground reads the service name from the
 * constructor's Bundle and returns output_string from the last matching row. The result is cached
 * in data and reused by onStartLoading. The cancellation signal is shared with
 * cancelLoadInBackground under the loader's lock.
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

import com.belnerel.admin.db.LocalJsonTable;

import androidx.loader.content.AsyncTaskLoader;

public class ServiceNameLoader extends AsyncTaskLoader<String> {
    private String data;
    /**
     * The constructor replaces this empty Bundle with its argument, which may be null.
     */
    private Bundle args = new Bundle();
    private CancellationSignal cancellationSignal;

    public ServiceNameLoader(Context context, Bundle bundle) {
        super(context);
        args = bundle;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public String loadInBackground() {
        Cursor cursor = null;
        synchronized (this) {
            // A cancel requested before this point stops the load before the query.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            this.cancellationSignal = new CancellationSignal();
        }
        ContentResolver contentResolver = getContext().getContentResolver();
        // Without a Bundle the empty name is used; with a Bundle that lacks the key, getString
        // yields null.
        String serviceName = this.args != null ? this.args.getString("com.belnerel.admin.intent.extra.SERVICE") : "";
        try {
            // Only the output_string column is requested.
            cursor = contentResolver.query(LocalJsonTable.contentUri, new String[]{"output_string"}, "service_name =? ", new String[]{serviceName}, null);
            String outputString = null;
            // With several matching rows the last one read wins; with none the result is null,
            // which onStartLoading treats as nothing cached, so every start queries again.
            while (cursor.moveToNext()) {
                outputString = cursor.getString(cursor.getColumnIndex("output_string"));
            }
            return outputString;
        } catch (Exception e) {
            // Failures give a null result.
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
    public void deliverResult(String result) {
        if (isReset()) {
            clearOldResult(this.data);
        }
        this.data = result;
        // Delivered only while started; otherwise it is just cached.
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    public void onCanceled(String result) {
        super.onCanceled(result);
        // Drops the kept result rather than touching the cancelled one, so the next start runs a
        // fresh query.
        clearOldResult(this.data);
    }

    /**
     * A String cannot be emptied in place, so a kept value is dropped instead, and the next start
     * loads again.
     */
    protected void clearOldResult(String result) {
        if (this.data != null) {
            this.data = null;
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels a running load before dropping the cache.
        onStopLoading();
        clearOldResult(this.data);
        this.data = null;
    }

    @Override
    protected void onStartLoading() {
        if (this.data != null) {
            deliverResult(this.data);
        }
        // A null result, whether from no match or a failure, counts as no cache and triggers
        // another load.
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
            // Null when no load is in progress.
            if (this.cancellationSignal != null) {
                this.cancellationSignal.cancel();
            }
        }
    }
}
