/*
 * Loads the active conversations, newest last message first, each paired with user details from
 * the conversation user table, on a background thread through the androidx loader framework.
 * loadInBackground runs one query for conversations and one more for each conversation's users.
 * The resulting list is cached in data and handed back by onStartLoading on later starts. A
 * CancellationSignal is created for each load and shared with cancelLoadInBackground under the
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

import com.belnerel.admin.db.ConversationTable;
import com.belnerel.admin.db.ConversationUserTable;
import com.belnerel.admin.model.Conversation;
import com.belnerel.admin.model.UserDetails;

import java.util.ArrayList;
import java.util.List;

import androidx.loader.content.AsyncTaskLoader;

public class ConversationListLoader extends AsyncTaskLoader<List<Conversation>> {
    /**
     * The last delivered list, reused on restart and emptied in place on reset.
     */
    private List<Conversation> data;
    /**
     * Exists only while a load runs; it is set and cleared under this loader's lock.
     */
    private CancellationSignal cancellationSignal;

    public ConversationListLoader(Context context, Bundle bundle) {
        super(context);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<Conversation> loadInBackground() {
        Cursor cursor = null;
        synchronized (this) {
            // A cancel that arrived before the load started stops it before any query.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            this.cancellationSignal = new CancellationSignal();
        }
        ContentResolver contentResolver = getContext().getContentResolver();
        try {
            // Sorted on last_message_date_mill descending, so the first entry is the conversation
            // with the most recent message.
            cursor = contentResolver.query(ConversationTable.contentUri, ConversationTable.ConversationColumns.columns, "active = ?", new String[]{"1"}, "last_message_date_mill DESC");
            List<Conversation> conversations = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A lookup for each conversation, keyed by the conversation id in column 0.
                Cursor userCursor = contentResolver.query(ConversationUserTable.contentUri, ConversationUserTable.ConversationUserColumns.columns, "conversation_id = ?", new String[]{cursor.getString(0)}, null);
                UserDetails userDetails = null;
                // With several user rows only the last becomes userDetails; with none it stays
                // null and the conversation is built with a null user.
                while (userCursor.moveToNext()) {
                    userDetails = new UserDetails(userCursor.getString(1), userCursor.getString(3), userCursor.getString(2), userCursor.getString(4), userCursor.getString(5), userCursor.getString(6), userCursor.getString(8));
                    userDetails.setUserId(userCursor.getString(9));
                }
                userCursor.close();
                // Rows with id -1 are left out, though their user query has already run.
                if (cursor.getInt(0) != -1) {
                    conversations.add(new Conversation(cursor.getString(0), cursor.getString(1), cursor.getString(2), userDetails, cursor.getString(4)));
                }
            }
            return conversations;
        } catch (Exception e) {
            // Any failure yields null rather than a partial list.
            e.printStackTrace();
            return null;
        } finally {
            // Cleared on every exit, so a later cancel does not touch a finished load's signal.
            synchronized (this) {
                this.cancellationSignal = null;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void deliverResult(List<Conversation> list) {
        // After reset, the previously kept list is emptied before the new one replaces it.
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
    public void onCanceled(List<Conversation> list) {
        super.onCanceled(list);
        // Emptied because a cancelled result is never delivered.
        if (list != null) list.clear();
    }

    /**
     * Empties the kept data list in place.
     */
    protected void clearOldResult(List<Conversation> list) {
        if (this.data != null) {
            this.data.clear();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Stops a running load first, then discards the cached list so the next start queries
        // again.
        onStopLoading();
        clearOldResult(this.data);
        this.data = null;
    }

    @Override
    protected void onStartLoading() {
        // Cached results are shown at once; a reload follows only on a content change or an empty
        // cache.
        if (this.data != null) {
            deliverResult(this.data);
        }
        if (takeContentChanged() || this.data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // cancelLoad leads to cancelLoadInBackground when a load is running.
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
