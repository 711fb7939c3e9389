/*
 * Holds one chat conversation as Gson deserializes it, including a nested UserDetails for the
 * other participant, and parcels it for passing between Android components. saveConversation
 * upserts the conversation row keyed by conversation_id. It then saves the nested user details
 * under the same id parsed as an int, so conversationId is expected to be numeric. saveTimeStamp
 * keeps a separate sync time stamp row in the same table, using -1 as its conversation id.
 */
package com.belnerel.admin.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import com.belnerel.admin.db.ConversationTable;
import com.belnerel.admin.utils.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Conversation implements Parcelable {
    @SerializedName("CId")
    @Expose
    private String conversationId;

    @SerializedName("LatestMsg")
    @Expose
    private String latestMsg;

    @SerializedName("LatestMsgDate")
    @Expose
    private String latestMsgDate;

    @SerializedName("OtherUserDetails")
    @Expose
    private UserDetails otherUserDetails;

    @SerializedName("UnreadCount")
    @Expose
    private String unreadCount;

    public Conversation(String conversationId, String latestMsg, String latestMsgDate, UserDetails otherUserDetails, String unreadCount) {
        this.conversationId = conversationId;
        this.latestMsg = latestMsg;
        this.latestMsgDate = latestMsgDate;
        this.otherUserDetails = otherUserDetails;
        this.unreadCount = unreadCount;
    }

    /**
     * Returns this instance so the call can be chained after construction.
     */
    public Conversation setUnreadCount(String count) {
        this.unreadCount = count;
        return this;
    }

    public Conversation() {
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    /**
     * Must read in writeToParcel's order. The nested UserDetails is rebuilt through its own
     * CREATOR, found with its class's loader.
     */
    protected Conversation(Parcel in) {
        conversationId = in.readString();
        latestMsg = in.readString();
        latestMsgDate = in.readString();
        otherUserDetails = in.readParcelable(UserDetails.class.getClassLoader());
        unreadCount = in.readString();
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    public String getLatestMsg() {
        return latestMsg;
    }

    public String getLatestMsgDate() {
        return latestMsgDate;
    }

    public UserDetails getOtherUserDetails() {
        return otherUserDetails;
    }

    public String getConversationId() {
        return conversationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(latestMsg);
        dest.writeString(latestMsgDate);
        dest.writeParcelable(otherUserDetails, flags);
        dest.writeString(unreadCount);
    }

    /**
     * The userId argument is only passed on to UserDetails.saveUserDetails and is not stored here.
     * A failure in the query, the update or insert, or the int parsing of conversationId is logged
     * and swallowed.
     */
    public void saveConversation(final ContentResolver contentResolver, int userId) {
        long millis = DateUtils.currentMillis();
        ContentValues cv = new ContentValues();
        cv.put("conversation_id", conversationId);
        cv.put("last_message", latestMsg);
        cv.put("last_message_date", latestMsgDate);
        cv.put("unread_count", unreadCount);
        // Also stores latestMsgDate as millis. It is parsed with the pattern month abbreviation,
        // day, year, 12-hour time and AM/PM marker, after any run of spaces is collapsed to one.
        // This runs before the try block, so a null latestMsgDate throws straight to the caller
        // and nothing is saved.
        cv.put("last_message_date_mill", DateUtils.parseDateTimeMillis("MMM dd yyyy hh:mma", latestMsgDate.replaceAll(" +", " ")));

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    ConversationTable.contentUri,
                    ConversationTable.ConversationColumns.columns,
                    "conversation_id = ?",
                    new String[]{String.valueOf(conversationId)},
                    null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    contentResolver.update(ConversationTable.contentUri, cv, "conversation_id = ?", new String[]{String.valueOf(conversationId)});
                } else {
                    contentResolver.insert(ConversationTable.contentUri, cv);
                }
                cv.clear();
                // Runs after the conversation row is written. A non-numeric conversationId
                // therefore leaves that row saved, while the NumberFormatException skips the user
                // details save. A null otherUserDetails likewise throws here and is only logged.
                otherUserDetails.saveUserDetails(contentResolver, userId, Integer.parseInt(conversationId));
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Nask");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Upserts the sync time stamp row; none of this instance's conversation fields are used.
     */
    public void saveTimeStamp(final ContentResolver contentResolver, String time_stamp) {
        // The sync time stamp is kept in a row whose conversation id is -1
        ContentValues cv = new ContentValues();
        cv.put("conversation_id", -1);
        cv.put("time_stamp", time_stamp);
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    ConversationTable.contentUri,
                    ConversationTable.ConversationColumns.columns,
                    "conversation_id = ?",
                    new String[]{"-1"},
                    null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    contentResolver.update(ConversationTable.contentUri, cv, "conversation_id = ?", new String[]{"-1"});
                } else {
                    contentResolver.insert(ConversationTable.contentUri, cv);
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Calendar Events");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
