/*
 * Holds the other participant of a conversation as Gson deserializes it, parcels it for passing
 * between Android components, and stores it in the conversation user table. saveUserDetails looks
 * up the row by conversation_id, then overwrites that row or inserts one when none exists.
 */
package com.belnerel.admin.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import com.belnerel.admin.db.ConversationUserTable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails implements Parcelable {
    /**
     * Neither set by the constructor nor parcelled. It comes from Gson or setUserId, and is null
     * on an instance restored from a Parcel.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("UserTypeId")
    @Expose
    private String userTypeId;
    @SerializedName("Username")
    @Expose
    private String userName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("FranchiseId")
    @Expose
    private String franchiseId;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Pic")
    @Expose
    private String pic;

    /**
     * Field order here must match writeToParcel, and it differs from the constructor's argument
     * order; userId is not read.
     */
    protected UserDetails(Parcel in) {
        email = in.readString();
        name = in.readString();
        phone = in.readString();
        pic = in.readString();
        userTypeId = in.readString();
        userName = in.readString();
        franchiseId = in.readString();
    }

    /**
     * Arguments come in the order email, phone, name, pic, userTypeId, userName, franchiseId,
     * which is not the parcel order. Swapping two of these strings still compiles, so callers must
     * keep to this order.
     */
    public UserDetails(String email, String phone, String name, String pic, String userTypeId, String userName, String franchiseId) {
        this.email = email;
        this.phone = phone;
        this.name = name;
        this.userTypeId = userTypeId;
        this.pic = pic;
        this.userName = userName;
        this.franchiseId = franchiseId;
    }

    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    /**
     * Returns this so the id can be set in a chain after construction.
     */
    public UserDetails setUserId(String id) {
        this.userId = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getFranchiseId() {
        return franchiseId;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(pic);
        dest.writeString(userTypeId);
        dest.writeString(userName);
        dest.writeString(franchiseId);
    }

    /**
     * An update rewrites every column, user_id included, so a new user for the same conversation
     * replaces the stored one rather than adding a row. Exceptions are logged and swallowed.
     */
    public void saveUserDetails(final ContentResolver contentResolver, int userType, int conversationId) {
        ContentValues cv = new ContentValues();
        cv.put("email", email);
        cv.put("name", name);
        cv.put("phone", phone);
        cv.put("user_type_id", userTypeId);
        cv.put("pic", pic);
        cv.put("user_name", userName);
        cv.put("conversation_id", conversationId);
        cv.put("franchise_id", franchiseId);
        // A null userId is stored as a null column value.
        cv.put("user_id", userId);
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    ConversationUserTable.contentUri,
                    ConversationUserTable.ConversationUserColumns.columns,
                    "conversation_id = ?",
                    new String[]{String.valueOf(conversationId)},
                    null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    contentResolver.update(ConversationUserTable.contentUri, cv, "conversation_id = ?", new String[]{String.valueOf(conversationId)});
                } else {
                    contentResolver.insert(ConversationUserTable.contentUri, cv);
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

}
