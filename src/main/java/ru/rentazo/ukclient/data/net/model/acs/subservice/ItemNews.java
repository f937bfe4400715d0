/*
 * News entry with title, content, url, date and image, all kept as strings and filled from the
 * JSON keys named in SerializedName. Instances can also be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor used by CREATOR handle the five strings in
 * one fixed order.
 */
package ru.rentazo.ukclient.data.net.model.acs.subservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemNews implements Parcelable {

    @Expose
    @SerializedName("title")
    private final String title;

    @Expose
    @SerializedName("content")
    private final String content;

    @Expose
    @SerializedName("url")
    private final String url;

    @Expose
    @SerializedName("date")
    private final String date;

    @Expose
    @SerializedName("image")
    private final String image;


    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Changing one order without
     * the other would shift the values, so content would land in title.
     */
    protected ItemNews(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        date = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(date);
        dest.writeString(image);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemNews> CREATOR = new Creator<ItemNews>() {
        @Override
        public ItemNews createFromParcel(Parcel in) {
            return new ItemNews(in);
        }

        @Override
        public ItemNews[] newArray(int size) {
            return new ItemNews[size];
        }
    };
}
