/*
 * Holds one chat message received from the server and lets it move between Android components as a
 * Parcel. Gson fills the @Expose fields from the JSON keys named in @SerializedName. The three
 * transient fields hold display state that callers set later through setters, and Gson skips them.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because Parcel
 * values are read back by position, not by name.
 */
package ru.rentazo.ukclient.data.net.model.acs.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rentazo.ukclient.data.cache.model.Person;

public class ChatMessage implements Parcelable {
    @Expose
    @SerializedName("guid")
    private String guid;
    @Expose
    @SerializedName("number")
    private int number;
    @Expose
    @SerializedName("person_guid")
    private String personGuid;
    @Expose
    @SerializedName("building_fias_guid")
    private String buildingFiasGuid;
    @Expose
    @SerializedName("unique_guid")
    private String uniqueGuid;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("person")
    private Person person;

    /**
     * Display strings set by the caller. Gson ignores transient fields, but both of these are
     * still written to and read from the Parcel.
     */
    private transient String formattedCreatedAt;

    private transient String formattedDate;

    /**
     * Also transient, but unlike the two strings above it is never written to the Parcel, so a
     * copy rebuilt through CREATOR always has it false.
     */
    private transient boolean hasCurrentPerson;

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or moving a field on one
     * side only shifts every later value into the wrong field.
     */
    protected ChatMessage(Parcel in) {
        guid = in.readString();
        number = in.readInt();
        personGuid = in.readString();
        buildingFiasGuid = in.readString();
        uniqueGuid = in.readString();
        message = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        formattedCreatedAt = in.readString();
        formattedDate = in.readString();
        // Person is read with its own class loader so its CREATOR can be found. A null person
        // written by writeParcelable comes back as null.
        person = in.readParcelable(Person.class.getClassLoader());
    }

    /**
     * Builds a message with only formattedDate set. Every server field stays null, and number
     * stays 0.
     */
    public ChatMessage(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    public String getUniqueGuid() {
        return uniqueGuid;
    }

    public void setUniqueGuid(String uniqueGuid) {
        this.uniqueGuid = uniqueGuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Person getPerson() {
        return person;
    }

    public String getFormattedCreatedAt() {
        return formattedCreatedAt;
    }

    public void setFormattedCreatedAt(String formattedCreatedAt) {
        this.formattedCreatedAt = formattedCreatedAt;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeInt(number);
        dest.writeString(personGuid);
        dest.writeString(buildingFiasGuid);
        dest.writeString(uniqueGuid);
        dest.writeString(message);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(formattedCreatedAt);
        dest.writeString(formattedDate);
        dest.writeParcelable(person, flags);
    }

    public boolean isHasCurrentPerson() {
        return hasCurrentPerson;
    }

    public void setHasCurrentPerson(boolean hasCurrentPerson) {
        this.hasCurrentPerson = hasCurrentPerson;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
