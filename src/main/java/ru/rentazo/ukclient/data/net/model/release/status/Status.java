/*
 * Carries a status read by Gson from the keys id, slug, name, style and icon, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, a long and then four strings, because the parcel stores no field
 * names. CREATOR is what the platform uses to rebuild single instances and arrays.
 */
package ru.rentazo.ukclient.data.net.model.release.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Status implements Parcelable {

    @SuppressWarnings("unused")
    public long getId() {
        return statusId;
    }

    @SerializedName("id")
    private final long statusId;

    @SuppressWarnings("unused")
    public String getSlug() {
        return slug;
    }

    @SerializedName("slug")
    private final String slug;

    @SuppressWarnings("unused")
    public String getName() {
        return name;
    }

    @SerializedName("name")
    private final String name;

    @SuppressWarnings("unused")
    public String getStyle() {
        return style;
    }

    @SerializedName("style")
    private final String style;

    @SuppressWarnings("unused")
    public String getIcon() {
        return icon;
    }

    @SerializedName("icon")
    private final String icon;

    @SuppressWarnings("unused")
    public String getType() {
        return slug;
    }

    protected Status(Parcel in) {
        statusId = in.readLong();
        slug = in.readString();
        name = in.readString();
        style = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(statusId);
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(style);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
