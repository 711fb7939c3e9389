/*
 * Holds a user account record, covering contact details, name, type, client id and unread message
 * count, as Gson reads it from JSON and as a Parcelable passed between Android components. The
 * Parcel constructor and writeToParcel exchange nineteen values in one fixed order, and CREATOR
 * rebuilds instances from a Parcel. The public no-argument constructor yields an empty record, and
 * values are exposed only through getters.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User implements Parcelable 
{
   
	public static final Creator<User> CREATOR = new Creator<User>() {
		@Override
		public User createFromParcel(Parcel in)
		{
			return new User(in);
		}

		@Override
		public User[] newArray(int size)
		{
			return new User[size];
		}
	};

    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("Pic")
    @Expose
    private String pic;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("UserId")
    @Expose
    private int userId;
    @SerializedName("UserType")
    @Expose
    private String userType;
    @SerializedName("UserTypeId")
    @Expose
    private int userTypeId;
    @SerializedName("Username")
    @Expose
    private String username;
    @SerializedName("Zip")
    @Expose
    private String zip;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Status")
    @Expose
    private String status;
    private boolean enabled;

    /**
     * The JSON key CId is mapped onto clientId, and a missing key leaves 0.
     */
    @SerializedName("CId")
    @Expose
    private int clientId;
    /**
     * Mapped from UnReadmsgCount, spelled exactly as the JSON key must appear, and left at 0 when
     * the key is absent.
     */
    @SerializedName("UnReadmsgCount")
    @Expose
    private int unreadMessageCount;

    public User() {
    }

    /**
     * Reads nine strings, userId, userType, userTypeId and two strings, then message, status, the
     * enabled byte, clientId and unreadMessageCount. This must stay identical to writeToParcel, or
     * later values are read from the wrong positions.
     */
    protected User(Parcel in) {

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
         // Any nonzero byte reads as true, and writeToParcel writes 1 or 0.
         enabled = in.readByte() != 0;
         clientId = in.readInt();
         unreadMessageCount = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getClientId() {
        return clientId;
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

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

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
        // The flag is encoded as byte 1 or 0 to pair with the nonzero test on read.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(clientId);
        dest.writeInt(unreadMessageCount);
    }
}
