/*
 * Loads the active messages of one conversation, newest first, on a background thread through the
 * androidx loader framework. It returns either the messages newer than a given message id or, in
 * chunk mode, the ones older than it. loadInBackground picks the query from the Bundle passed at
 * construction, maps every row by column name into Message objects, and caches the list in data
 * for onStartLoading. The cancellation signal is created for each load and shared with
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

import com.belnerel.admin.db.MessageTable;
import com.belnerel.admin.model.Message;

import java.util.ArrayList;
import java.util.List;

import androidx.loader.content.AsyncTaskLoader;

public class MessageListLoader extends AsyncTaskLoader<List<Message>> {
    private List<Message> data;
    /**
     * Holds the conversation id, the last message id and the optional chunk key.
     */
    private Bundle args;
    private CancellationSignal cancellationSignal;

    public MessageListLoader(Context context, Bundle bundle) {
        super(context);
        args = bundle;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<Message> loadInBackground() {
        Cursor cursor;
        synchronized (this) {
            // A cancel requested before this point stops the load before any query.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            this.cancellationSignal = new CancellationSignal();
        }
        ContentResolver contentResolver = getContext().getContentResolver();
        if (this.args != null) {
            String conversationId = this.args.getString("com.belnerel.admin.intent.extra.EXTRA_CONVERSATION_ID");
            // The id -1 means no conversation, so no query runs and the load returns null through
            // the catch below.
            if (!conversationId.equalsIgnoreCase("-1")) {
                String lastMessageId = this.args.getString("com.belnerel.admin.intent.extra.LAST_MESSAGE_ID");
                // Only the presence of the chunk key matters, not its value; with last id 40,
                // chunk mode returns 39, 38 and so on down to the oldest message.
                if (this.args.containsKey("com.belnerel.admin.intent.extra.CHUNCK_LOAD")) {
                    // Older messages, loaded in chunks
                    cursor = contentResolver.query(MessageTable.contentUri, MessageTable.MessageColumns.columns, "active =? AND conversation_id =? AND message_id < ?", new String[]{"1", conversationId, this.args.getString("com.belnerel.admin.intent.extra.LAST_MESSAGE_ID")}, "message_id DESC");
                } else {
                    // Uses message_id greater than the last id with a descending sort, so with
                    // last id 40 the rows come back as 45, 44 and so on down to 41.
                    cursor = contentResolver.query(MessageTable.contentUri, MessageTable.MessageColumns.columns, "active =? AND conversation_id =? AND message_id > ?", new String[]{"1", conversationId, lastMessageId}, "message_id DESC");
                }
            } else {
                cursor = null;
            }
        } else {
            cursor = null;
        }
        List<Message> messages;
        try {
            // A null cursor here ends in the catch and a null result.
            messages = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so their order in MessageColumns.columns does not
                // matter; a nonzero am_i_Sender maps to 1 and zero maps to 2.
                messages.add(new Message(cursor.getString(cursor.getColumnIndex("conversation_id")), cursor.getString(cursor.getColumnIndex("last_File_type")), cursor.getString(cursor.getColumnIndex("last_message")), cursor.getString(cursor.getColumnIndex("last_message_date")), cursor.getString(cursor.getColumnIndex("last_message_file")), cursor.getInt(cursor.getColumnIndex("message_id")), cursor.getString(cursor.getColumnIndex("sender_name")), cursor.getString(cursor.getColumnIndex("sender_pic")), cursor.getString(cursor.getColumnIndex("sender_type_id")), cursor.getInt(cursor.getColumnIndex("am_i_Sender")) != 0 ? 1 : 2));
            }
        } catch (Exception e) {
            // Any failure returns null instead of a partial list.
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
        return messages;
    }

    @Override
    public void deliverResult(List<Message> list) {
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
    public void onCanceled(List<Message> list) {
        super.onCanceled(list);
        // Emptied because a cancelled result is never delivered.
        if (list != null) list.clear();
    }

    /**
     * Empties the kept list in place, so anyone holding that list sees it empty.
     */
    protected void clearOldResult(List<Message> list) {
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
