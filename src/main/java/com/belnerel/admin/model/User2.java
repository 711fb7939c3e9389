/*
 * Models a user profile that comes from JSON through Gson, travels as a Parcelable, and is written
 * to the local user profile table with a ContentResolver, keyed on userId. saveUser and
 * saveTimeStamp both upsert by user_id but write different columns: saveUser writes the profile
 * fields, and saveTimeStamp writes only user_id and time_stamp. loadTimeStamp reads that time
 * stamp back for any user id given as a string. Parcel reading and writing follow their own fixed
 * order, not the field order, and must stay in step.
 */
package com.belnerel.admin.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnerel.admin.db.UserProfileTable;
import com.belnerel.admin.utils.DateUtils;

public class User2 implements Parcelable {

    /**
     * Rebuilds users through the protected Parcel constructor so a User2 can pass through Intents
     * and Bundles.
     */
    public static final Creator<User2> CREATOR = new Creator<User2>() {
        @Override
        public User2 createFromParcel(Parcel in) {
            return new User2(in);
        }

        @Override
        public User2[] newArray(int size) {
            return new User2[size];
        }
    };
    private boolean active;
    /**
     * clientId and unreadMsgCount are parcelled but saveUser never stores them in the table.
     */
    @Expose
    @SerializedName("CId")
    private int clientId;
    @Expose
    @SerializedName("UnReadmsgCount")
    private int unreadMsgCount;
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("Password")
    private String password;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("UserId")
    private int userId;
    @Expose
    @SerializedName("UserType")
    private String userType;
    @Expose
    @SerializedName("UserTypeId")
    private int userTypeId;
    @Expose
    @SerializedName("Username")
    private String username;
    @Expose
    @SerializedName("Zip")
    private String zip;

    public User2() {
    }

    /**
     * Reads in the writeToParcel order, which starts with address and ends with active, clientId
     * and unreadMsgCount, not in the order the fields are declared.
     */
    protected User2(Parcel in) {
        address = in.readString();
        city = in.readString();
        contactNo = in.readString();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        password = in.readString();
        pic = in.readString();
        state = in.readString();
        userId = in.readInt();
        userType = in.readString();
        userTypeId = in.readInt();
        username = in.readString();
        zip = in.readString();
        message = in.readString();
        status = in.readString();
        active = in.readByte() != 0;
        clientId = in.readInt();
        unreadMsgCount = in.readInt();
    }

    /**
     * Takes userTypeId before userType, which is the reverse of the parcel order; active and
     * clientId are not parameters and keep their defaults of false and 0.
     */
    public User2(String address, String city, String contactNo, String email,
            String firstName, String lastName, String password, String pic,
            String state, int userId, int userTypeId, String userType,
            String username, String zip, String message, String status,
            int unreadMsgCount) {
        this.address = address;
        this.city = city;
        this.contactNo = contactNo;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.pic = pic;
        this.state = state;
        this.userId = userId;
        this.userTypeId = userTypeId;
        this.userType = userType;
        this.username = username;
        this.zip = zip;
        this.message = message;
        this.status = status;
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * Returns this so calls can be chained; saveUser and saveTimeStamp both use this field as the
     * row key.
     */
    public User2 setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Looks up the row for the userId argument, not this object's field, and returns "" when there
     * is no cursor, no row, or an exception.
     */
    public String loadTimeStamp(ContentResolver resolver, String userId) {
        String timeStamp = "";
        Cursor cursor = null;
        try {
            cursor = resolver
                    .query(UserProfileTable.contentUri,
                            UserProfileTable.UserProfileColumns.columns,
                            "user_id = ?",
                            new String[]{String.valueOf(userId)}, null);
            if (cursor == null)
                return timeStamp;
            // Only the first matching row is read.
            if (cursor.moveToNext())
                timeStamp = cursor.getString(cursor
                        .getColumnIndex("time_stamp"));
        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Nask");
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return timeStamp;
    }

    /**
     * Upserts the profile columns for this userId. Message, status, userType, clientId,
     * unreadMsgCount and active are not written, and neither is any time stamp.
     * DateUtils.currentMillis is read, but its value is never put into the row.
     */
    public void saveUser(ContentResolver resolver) {
        long time = DateUtils.currentMillis();
        ContentValues cv = new ContentValues();
        cv.put("address", address);
        cv.put("city", city);
        cv.put("contact_no", contactNo);
        cv.put("email", email);
        cv.put("first_name", firstName);
        cv.put("lat_name", lastName);
        cv.put("password", password);
        cv.put("profile_pic", pic);
        cv.put("state", state);
        cv.put("user_type_id", userTypeId);
        cv.put("user_name", username);
        cv.put("user_id", userId);
        cv.put("zip", zip);

        Cursor cursor = null;
        try {
            cursor = resolver.query(UserProfileTable.contentUri,
                    UserProfileTable.UserProfileColumns.columns, "user_id = ?",
                    new String[]{String.valueOf(userId)}, null);
            // Without a cursor nothing is written.
            if (cursor == null)
                return;
            // The loop breaks on its first row, so it only checks that a row for this userId
            // exists.
            boolean exists = false;
            while (cursor.moveToNext()) {
                exists = true;
                break;
            }
            // An update sets only the columns in cv, so a time_stamp stored earlier by
            // saveTimeStamp is not listed here.
            if (exists) {
                resolver.update(UserProfileTable.contentUri, cv, "user_id = ?",
                        new String[]{String.valueOf(userId)});
            } else {
                resolver.insert(UserProfileTable.contentUri, cv);
            }

        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Nask");

        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Upserts only user_id and time_stamp for this object's userId; if no profile row exists yet,
     * the new row holds just those two columns until saveUser fills in the rest.
     */
    public void saveTimeStamp(ContentResolver resolver, String time_stamp) {

        ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        cv.put("time_stamp", time_stamp);

        Cursor cursor = null;
        try {
            cursor = resolver.query(UserProfileTable.contentUri,
                    UserProfileTable.UserProfileColumns.columns, "user_id = ?",
                    new String[]{String.valueOf(userId)}, null);
            if (cursor == null)
                return;
            boolean exists = false;
            while (cursor.moveToNext()) {
                exists = true;
                break;
            }
            // Same existence check as saveUser: update the existing row or insert a new one.
            if (exists) {
                resolver.update(UserProfileTable.contentUri, cv, "user_id = ?",
                        new String[]{String.valueOf(userId)});
            } else {
                resolver.insert(UserProfileTable.contentUri, cv);
            }

        } catch (Exception e) {
            timber.log.Timber.e(e, "save: Error saving Nask");

        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public int getClientId() {
        return clientId;
    }

    public String getCity() {
        return city;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPic() {
        return pic;
    }

    public String getState() {
        return state;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserType() {
        return userType;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Write order must mirror the Parcel constructor exactly; for example, moving writeInt(userId)
     * before the strings would make every later read return the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(contactNo);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(password);
        dest.writeString(pic);
        dest.writeString(state);
        dest.writeInt(userId);
        dest.writeString(userType);
        dest.writeInt(userTypeId);
        dest.writeString(username);
        dest.writeString(zip);
        dest.writeString(message);
        dest.writeString(status);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(clientId);
        dest.writeInt(unreadMsgCount);
    }
}
