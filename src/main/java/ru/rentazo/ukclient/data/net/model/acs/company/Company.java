/*
 * Read-only model of a company as returned by the server, which can also be passed between Android
 * components as a Parcel. Gson fills the final fields from the JSON keys. The only constructor
 * reads a Parcel, and writeToParcel writes the same twelve fields in the same order.
 */
package ru.rentazo.ukclient.data.net.model.acs.company;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Company implements Parcelable {
    @Expose
    @SerializedName("guid")
    private final String guid;
    @Expose
    @SerializedName("name")
    private final String name;
    @Expose
    @SerializedName("name_short")
    private final String nameShort;
    @Expose
    @SerializedName("address")
    private final String address;
    @Expose
    @SerializedName("legal_address")
    private final String legalAddress;
    @Expose
    @SerializedName("inn")
    private final String inn;
    @Expose
    @SerializedName("kpp")
    private final String kpp;
    @Expose
    @SerializedName("ogrn")
    private final String ogrn;
    /**
     * email is an array and phone is a list, so each uses its own Parcel method pair. The array
     * uses writeStringArray with createStringArray, and the list uses writeStringList with
     * createStringArrayList.
     */
    @Expose
    @SerializedName("email")
    private final String[] email;
    @Expose
    @SerializedName("phone")
    private final List<String> phone;
    @Expose
    @SerializedName("created_at")
    private final String createdAt;
    @Expose
    @SerializedName("updated_at")
    private final String updatedAt;


    /**
     * Field order here must match writeToParcel exactly, because Parcel values are read by
     * position. A null email array or phone list is written as length -1 and comes back as null.
     */
    protected Company(Parcel in) {
        guid = in.readString();
        name = in.readString();
        nameShort = in.readString();
        address = in.readString();
        legalAddress = in.readString();
        inn = in.readString();
        kpp = in.readString();
        ogrn = in.readString();
        email = in.createStringArray();
        phone = in.createStringArrayList();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel in) {
            return new Company(in);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getNameShort() {
        return nameShort;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Nothing here writes a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(name);
        dest.writeString(nameShort);
        dest.writeString(address);
        dest.writeString(legalAddress);
        dest.writeString(inn);
        dest.writeString(kpp);
        dest.writeString(ogrn);
        dest.writeStringArray(email);
        dest.writeStringList(phone);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }
}
