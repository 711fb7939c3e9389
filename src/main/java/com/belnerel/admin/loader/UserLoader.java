package com.belnerel.admin.loader;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import androidx.loader.content.AsyncTaskLoader;

import com.belnerel.admin.db.UserProfileTable;
import com.belnerel.admin.model.User2;
import com.belnerel.admin.utils.PreferencesUtils;

/**
 * Loader for the profile row whose user_id equals the id stored under "pref_user_id". The result
 * is cached so it can be delivered again on restart.
 */
public class UserLoader extends AsyncTaskLoader<User2> {

    private User2 user;
    private CancellationSignal cancellationSignal;
    private Context context;
    public UserLoader(Context context){
        super(context);
        // The context passed in is kept as given and used on the background thread to read the
        // stored user id.
        this.context = context;
    }

    /**
     * Called when there is new data to deliver to the client. The super
     * class will take care of delivering it; the implementation here just adds a
     * little more logic.
     */
    @Override public void deliverResult(User2 user) {
        if(isReset()) {
            clearUser(this.user);
        }
        this.user = user;
        if(isStarted()) {
            super.deliverResult(user);
        }
    }

    @Override public void onCanceled(User2 user) {
        super.onCanceled(user);
        clearUser(this.user);
    }

    /**
     * Releases the currently held user.
     */
    protected void clearUser(User2 user) {
        // Clearing only drops the cached reference. The User2 object itself is untouched, so a
        // client holding it keeps its data.
        if (this.user != null){
            this.user = null;
        }
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        clearUser(this.user);
        // At this point we can release the resources associated with 'user'
        // if needed.
        this.user = null;
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override protected void onStartLoading() {
        if (this.user != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(this.user);
        }

        // takeContentChanged() runs first on every start, so a pending change is consumed even
        // when nothing is cached.
        if(takeContentChanged() || this.user == null) {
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
    @Override public User2 loadInBackground() {

        // The cancel check and the creation of the signal share one lock, matching
        // cancelLoadInBackground.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            cancellationSignal = new CancellationSignal();
        }
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = null;
        User2 user = null;
        try {
            // Perform a user content resolution.
            cursor = resolver.query(UserProfileTable.contentUri,
                    UserProfileTable.UserProfileColumns.columns,
                    "user_id = ? ",
                    new String[]{PreferencesUtils.getString(context, "pref_user_id", "")}, null);

            // If several rows match, the last one wins. No matching row leaves user null.
            while (cursor.moveToNext()) {
                user = new User2(
                        cursor.getString(4),
                        cursor.getString(11),
                        cursor.getString(10),
                        cursor.getString(9),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(8),
                        cursor.getString(13),
                        cursor.getString(12),
                        cursor.getInt(0),
                        cursor.getInt(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(7),
                        "",
                        "",0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure makes the load yield null.
            user = null;
        } finally {
            synchronized (this) {
                // Clearing the signal here stops a later cancel from touching a finished load.
                cancellationSignal = null;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return user;
    }
}
