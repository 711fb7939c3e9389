/*
 * One vendor as Gson reads it from the server's JSON names and as it travels between Android
 * components in a Parcel. Only the Parcel constructor is defined. It reads the fields in exactly
 * the order writeToParcel writes them: two ints, ten strings, the vendor type list, five address
 * strings, the insurance flag as a byte, then two ints. Any added field must go into both methods
 * at the same spot, or every later field is read from the wrong bytes.
 */
package com.belnerel.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A vendor as the vendor screens show it; status is 1 pending, 2 approved, 3 rejected.
 */
public class Vendor implements Parcelable {
    @SerializedName("VendorId")
    @Expose
    private int vendorId;
    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("MiddleName")
    @Expose
    private String middleName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Email1")
    @Expose
    private String email1;
    @SerializedName("Email2")
    @Expose
    private String email2;
    @SerializedName("Email3")
    @Expose
    private String email3;
    @SerializedName("ContactPerson2")
    @Expose
    private String contactPerson2;
    @SerializedName("ContactPerson3")
    @Expose
    private String contactPerson3;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Website")
    @Expose
    private String website;
    /**
     * The elements are the same FilterItem type the filters use. The list stays null when the JSON
     * has no VendorTypes.
     */
    @SerializedName("VendorTypes")
    @Expose
    private List<FilterItem> vendorTypes;
    @SerializedName("Company")
    @Expose
    private String company;
    @SerializedName("Street")
    @Expose
    private String street;
    @SerializedName("CityTown")
    @Expose
    private String cityTown;
    @SerializedName("StateProvince")
    @Expose
    private String stateProvince;
    @SerializedName("ZipCode")
    @Expose
    private String zipCode;
    /**
     * Stays false when the JSON omits Insurance, and travels in a Parcel as one byte.
     */
    @SerializedName("Insurance")
    @Expose
    private boolean insurance;
    /**
     * Stays 0 when absent from the JSON, as do weddingCount and the other ints.
     */
    @SerializedName("BusinessYear")
    @Expose
    private int businessYear;
    @SerializedName("WeddingCount")
    @Expose
    private int weddingCount;

    protected Vendor(Parcel in) {
        vendorId = in.readInt();
        status = in.readInt();
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        email1 = in.readString();
        email2 = in.readString();
        email3 = in.readString();
        contactPerson2 = in.readString();
        contactPerson3 = in.readString();
        phone = in.readString();
        mobile = in.readString();
        website = in.readString();
        // Rebuilds the list through FilterItem.CREATOR. A list parcelled as null comes back null,
        // and an empty one comes back as an empty ArrayList.
        vendorTypes = in.createTypedArrayList(FilterItem.CREATOR);
        company = in.readString();
        street = in.readString();
        cityTown = in.readString();
        stateProvince = in.readString();
        zipCode = in.readString();
        // Any non-zero byte reads as true, though writeToParcel only ever writes 1 or 0.
        insurance = in.readByte() != 0;
        businessYear = in.readInt();
        weddingCount = in.readInt();
    }

    /**
     * Used whenever a Vendor is read back from a Parcel, such as an Intent extra or a Bundle.
     */
    public static final Creator<Vendor> CREATOR = new Creator<Vendor>() {
        @Override
        public Vendor createFromParcel(Parcel in) {
            return new Vendor(in);
        }

        @Override
        public Vendor[] newArray(int size) {
            return new Vendor[size];
        }
    };

    public int getVendorId() {
        return vendorId;
    }

    public int getStatus() {
        return status;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail1() {
        return email1;
    }

    public String getEmail2() {
        return email2;
    }

    public String getEmail3() {
        return email3;
    }

    public String getContactPerson2() {
        return contactPerson2;
    }

    public String getContactPerson3() {
        return contactPerson3;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Returns the held list itself, so a caller's changes show in this vendor and in its next
     * parcel.
     */
    public List<FilterItem> getVendorTypes() {
        return vendorTypes;
    }

    public String getCompany() {
        return company;
    }

    public String getStreet() {
        return street;
    }

    public String getCityTown() {
        return cityTown;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * True only when the JSON's Insurance was true or a parcel carried a non-zero byte.
     */
    public boolean hasInsurance() {
        return insurance;
    }

    public int getBusinessYear() {
        return businessYear;
    }

    public int getWeddingCount() {
        return weddingCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract the Parcel constructor follows, and flags are not consulted.
     * writeTypedList writes each FilterItem without its class name, which is why the reader needs
     * FilterItem.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vendorId);
        dest.writeInt(status);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(email1);
        dest.writeString(email2);
        dest.writeString(email3);
        dest.writeString(contactPerson2);
        dest.writeString(contactPerson3);
        dest.writeString(phone);
        dest.writeString(mobile);
        dest.writeString(website);
        dest.writeTypedList(vendorTypes);
        dest.writeString(company);
        dest.writeString(street);
        dest.writeString(cityTown);
        dest.writeString(stateProvince);
        dest.writeString(zipCode);
        dest.writeByte((byte) (insurance ? 1 : 0));
        dest.writeInt(businessYear);
        dest.writeInt(weddingCount);
    }
}
