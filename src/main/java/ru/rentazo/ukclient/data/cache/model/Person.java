package ru.rentazo.ukclient.data.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in person as the ACS server returns it (phone validation and profile replies, and
 * the author of a chat message). The same fields make up the row of {@link CurrentPerson}.
 */
public class Person implements Parcelable {
    public Person() {
    }

    // Reads fields in exactly the order writeToParcel writes them. The id is not parcelled.
    protected Person(Parcel in) {
        guid = in.readString();
        token = in.readString();
        forename = in.readString();
        surname = in.readString();
        middlename = in.readString();
        email = in.readString();
        phone = in.readString();
        chatLogin = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write fields in exactly the order the Parcel constructor reads them. A new field
        // has to be added to both, at the same position.
        dest.writeString(guid);
        dest.writeString(token);
        dest.writeString(forename);
        dest.writeString(surname);
        dest.writeString(middlename);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(chatLogin);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild a Person from a Parcel, so it
     * must stay public static final.
     */
    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    // Always 0, so the table holds one current person and an update replaces that row.
    @NonNull
    @PrimaryKey
    public int id;

    @Expose
    @SerializedName("guid")
    private String guid;

    // The person token. The profile reply has none, so ACSRepository sets the request token.
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("forename")
    private String forename;

    @Expose
    @SerializedName("surname")
    private String surname;

    @Expose
    @SerializedName("middlename")
    private String middlename;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    // Sent in the profile form as chat_name.
    @Expose
    @SerializedName("chat_name")
    private String chatLogin;

    //----------------------------------------------------------------------------------------------

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The database column is named chatLogin after the field, while the JSON key is chat_name.
     * Renaming the field changes the column and needs a new schema version.
     */
    public String getChatLogin() {
        return chatLogin;
    }

    public void setChatLogin(String chatLogin) {
        this.chatLogin = chatLogin;
    }
}
