package ru.rentazo.ukclient.data.net.model.release.appeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Исполнитель задачи
 */
public class User implements Parcelable {

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * ФИО
     */
    @SerializedName("name")
    private final String name;

    /**
     * ФИО с должностью; shown instead of the name when present.
     */
    @SerializedName("nameWithPost")
    private final String nameWithPost;

    /**
     * The fields are read in the same name then nameWithPost order that writeToParcel writes them.
     */
    protected User(Parcel in) {
        name = in.readString();
        nameWithPost = in.readString();
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the reply omits the key; then only getName has a value.
     */
    public String getNameWithPost() {
        return nameWithPost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString stores null and readString returns it, so either name may be null. Only the
        // name-then-nameWithPost order has to match the reader.
        dest.writeString(name);
        dest.writeString(nameWithPost);
    }
}
