package ru.rentazo.ukclient.data.net.model.acs.subservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of a navigation block. Its value is sent as the query parameter named by Nav.param
 * when the next level is requested.
 */
public class NavItem implements Parcelable {

    @Expose
    @SerializedName("title")
    private final String title;

    @Expose
    @SerializedName("value")
    private final String value;

    public String getTitle() {
        return title;
    }

    /**
     * Sent unchanged as the query value. It is null if the JSON omits it.
     */
    public String getValue() {
        return value;
    }

    /**
     * Read order must mirror writeToParcel: title, then value.
     */
    protected NavItem(Parcel in) {
        title = in.readString();
        value = in.readString();
    }

    /**
     * Both strings must stay in the order the constructor reads them. Swapping them still
     * unparcels without error, but the title and value change places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavItem> CREATOR = new Creator<NavItem>() {
        @Override
        public NavItem createFromParcel(Parcel in) {
            return new NavItem(in);
        }

        @Override
        public NavItem[] newArray(int size) {
            return new NavItem[size];
        }
    };
}
