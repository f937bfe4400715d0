/*
 * Wraps one name, read from the JSON key name, and passes it between Android components as a
 * Parcelable whose whole content is that single string.
 */
package ru.rentazo.ukclient.data.net.model.release.meter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Элемент справочника (место установки прибора учёта)
 */
public class ListItem implements Parcelable {

    /**
     * Android looks up this static CREATOR by name to rebuild a ListItem from a parcel.
     */
    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel in) {
            return new ListItem(in);
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };

    /**
     * Наименование
     */
    @SerializedName("name")
    private final String name;

    /**
     * Reads the one string writeToParcel writes; a null name comes back as null.
     */
    protected ListItem(Parcel in) {
        name = in.readString();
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
        dest.writeString(name);
    }
}
