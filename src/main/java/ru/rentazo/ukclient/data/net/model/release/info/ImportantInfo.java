/*
 * Holds the three strings of a notice, title, description and url, taken from the JSON keys of the
 * same names and passed between components as a Parcelable. No other state is kept, so the parcel
 * is exactly those three strings, and the constructor and writeToParcel must keep them in the same
 * order.
 */
package ru.rentazo.ukclient.data.net.model.release.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Important notice for the account's residents, shown once over the main menu. url is an intent
 * URI opened from the notice's button.
 */
public class ImportantInfo implements Parcelable {

    @Expose
    @SerializedName("title")
    private final String title;

    @Expose
    @SerializedName("description")
    private final String description;

    @Expose
    @SerializedName("url")
    private final String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Read order must mirror writeToParcel: title, description, url.
     */
    protected ImportantInfo(Parcel in) {
        // readString returns null for a string written as null, so a key absent from the JSON
        // stays null after unparcelling.
        title = in.readString();
        description = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild an ImportantInfo from a parcel;
     * newArray only allocates empty slots.
     */
    public static final Creator<ImportantInfo> CREATOR = new Creator<ImportantInfo>() {
        @Override
        public ImportantInfo createFromParcel(Parcel in) {
            return new ImportantInfo(in);
        }

        @Override
        public ImportantInfo[] newArray(int size) {
            return new ImportantInfo[size];
        }
    };
}
