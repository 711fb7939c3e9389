/*
 * Holds one chat message as Gson deserializes it, parcels it for passing between Android
 * components, and stores it in the message table through a ContentResolver. Rows are keyed by the
 * pair conversation_id and message_id. conversationId must therefore be set, by the full
 * constructor or by setConversationId, before saveMessage is called. The query helpers read the
 * lowest and highest stored message_id of a conversation, and trimMessages cuts a conversation
 * down to its 20 highest message ids. Each database method catches and logs its own exceptions.
 */
package com.belnerel.admin.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import com.belnerel.admin.db.MessageTable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {
    /**
     * Stored as am_i_Sender and parcelled as one byte. The full constructor does not set it, so it
     * stays false there unless Gson fills it.
     */
    @SerializedName("AmISender")
    @Expose
    private boolean amISender;

    @SerializedName("FileType")
    @Expose
    private String fileType;

    @SerializedName("Msg")
    @Expose
    private String msg;

    @SerializedName("MsgDate")
    @Expose
    private String msgDate;

    @SerializedName("MsgFile")
    @Expose
    private String msgFile;

    @SerializedName("MsgId")
    @Expose
    private int msgId;

    @SerializedName("SenderName")
    @Expose
    private String senderName;

    @SerializedName("SenderPic")
    @Expose
    private String senderPic;

    @SerializedName("SenderUserTypeId")
    @Expose
    private String senderUserTypeId;

    /**
     * conversationId and side have no JSON mapping and are not parcelled. They are set only by
     * the full constructor or setConversationId.
     */
    private String conversationId;

    private int side;

    public Message(String conversationId, String fileType, String msg, String msgDate, String msgFile, int msgId, String senderName, String senderPic, String senderUserTypeId, int side) {
        this.conversationId = conversationId;
        this.fileType = fileType;
        this.msg = msg;
        this.msgDate = msgDate;
        this.msgFile = msgFile;
        this.msgId = msgId;
        this.senderName = senderName;
        this.senderPic = senderPic;
        this.senderUserTypeId = senderUserTypeId;
        this.side = side;
    }

    /**
     * Returns this so it can be chained, for example on a Gson-built message just before
     * saveMessage.
     */
    public Message setConversationId(String id) {
        this.conversationId = id;
        return this;
    }

    public Message() {
    }

    /**
     * The order mirrors writeToParcel. conversationId and side are not in the parcel, so a
     * restored Message has them as null and 0.
     */
    protected Message(Parcel in) {
        amISender = in.readByte() != 0;
        fileType = in.readString();
        msg = in.readString();
        msgDate = in.readString();
        msgFile = in.readString();
        msgId = in.readInt();
        senderName = in.readString();
        senderPic = in.readString();
        senderUserTypeId = in.readString();
    }

    public String getFileType() {
        return fileType;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public String getMsgFile() {
        return msgFile;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPic() {
        return senderPic;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public int getSide() {
        return side;
    }

    public String getSenderUserTypeId() {
        return senderUserTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false; the Parcel constructor reads any nonzero byte as
        // true.
        dest.writeByte((byte) (amISender ? 1 : 0));
        dest.writeString(fileType);
        dest.writeString(msg);
        dest.writeString(msgDate);
        dest.writeString(msgFile);
        dest.writeInt(msgId);
        dest.writeString(senderName);
        dest.writeString(senderPic);
        dest.writeString(senderUserTypeId);
    }

    /**
     * Sorting by message_id descending puts the highest id first, so only the first row is read.
     * The id comes back as a decimal string. The text -1 is returned when the conversation has no
     * rows, when the cursor is null or when the query throws.
     */
    public String loadLastMessageId(final ContentResolver contentResolver, int conversationId) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    MessageTable.contentUri,
                    MessageTable.MessageColumns.columns,
                    "conversation_id = ?",
                    new String[]{String.valueOf(conversationId)},
                    "message_id DESC");
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    return String.valueOf(cursor.getInt(cursor.getColumnIndex("message_id")));
                } else {
                    return "-1";
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Nask");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "-1";
    }

    /**
     * Same as loadLastMessageId but sorted ascending, so it returns the lowest stored id, with the
     * same -1 fallback.
     */
    public String loadFirstMessageId(final ContentResolver contentResolver, int conversationId) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    MessageTable.contentUri,
                    MessageTable.MessageColumns.columns,
                    "conversation_id = ?",
                    new String[]{String.valueOf(conversationId)},
                    "message_id ASC");
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    return String.valueOf(cursor.getInt(cursor.getColumnIndex("message_id")));
                } else {
                    return "-1";
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Nask");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "-1";
    }

    /**
     * Upserts by the pair conversation_id and message_id. A row holding both values is updated in
     * place; otherwise a new row is inserted, so saving the same message again does not add a
     * second row.
     */
    public void saveMessage(final ContentResolver contentResolver, int userType) {
        ContentValues cv = new ContentValues();
        cv.put("conversation_id", conversationId);
        cv.put("am_i_Sender", amISender);
        cv.put("last_File_type", fileType);
        cv.put("last_message", msg);
        cv.put("last_message_date", msgDate);
        cv.put("last_message_file", msgFile);
        cv.put("message_id", msgId);
        cv.put("sender_name", senderName);
        cv.put("sender_pic", senderPic);
        cv.put("sender_type_id", senderUserTypeId);

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    MessageTable.contentUri,
                    MessageTable.MessageColumns.columns,
                    "conversation_id = ? AND message_id =?",
                    new String[]{String.valueOf(conversationId), String.valueOf(msgId)},
                    null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    contentResolver.update(MessageTable.contentUri, cv, "conversation_id = ? AND message_id =?", new String[]{String.valueOf(conversationId), String.valueOf(msgId)});
                } else {
                    contentResolver.insert(MessageTable.contentUri, cv);
                }
                cv.clear();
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
     * Reads every row of the conversation in ascending message_id order only to count them and
     * find the cut point. With 20 or fewer rows nothing is deleted.
     */
    public void trimMessages(final ContentResolver contentResolver, final String conversationId) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    MessageTable.contentUri,
                    MessageTable.MessageColumns.columns,
                    "conversation_id = ?",
                    new String[]{String.valueOf(conversationId)},
                    "message_id ASC");
            if (cursor != null) {
                // Keep only the newest 20 messages of the conversation
                if (cursor.getCount() > 20) {
                    // Position count minus 20 is the oldest row to keep. With 25 rows sorted
                    // ascending, position 5 holds the sixth smallest id, and deleting ids below it
                    // removes positions 0 to 4, leaving 20. This assumes message_id is unique
                    // within the conversation; repeated ids at the cut would leave more than 20
                    // rows.
                    if (cursor.moveToPosition(cursor.getCount() - 20)) {
                        int messageId = cursor.getInt(cursor.getColumnIndex("message_id"));
                        contentResolver.delete(MessageTable.contentUri, "message_id < ? AND conversation_id =?", new String[]{String.valueOf(messageId), conversationId});
                    }
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Nask");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }
}
