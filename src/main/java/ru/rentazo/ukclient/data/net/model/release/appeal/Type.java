/*
 * Holds an appeal type as a numeric id and a name, filled either from the JSON keys id and name or
 * through the public constructor, and passed between screens as a Parcelable laid out as one long
 * followed by one string.
 */
package ru.rentazo.ukclient.data.net.model.release.appeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Тип обращения
 */
public class Type implements Parcelable {

    /**
     * Android looks up this static CREATOR by name to turn a parcel back into a Type.
     */
    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    /**
     * Идентификатор
     */
    @SerializedName("id")
    private final long id;

    /**
     * Наименование
     */
    @SerializedName("name")
    private final String name;

    /**
     * Builds a type directly, with no JSON or parcel involved.
     */
    public Type(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The fields are read in the same id then name order that writeToParcel writes them.
     */
    protected Type(Parcel in) {
        // readLong pairs with writeLong below; reading a different width here would shift the
        // position of the name string that follows.
        id = in.readLong();
        name = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }
}
