package ru.rentazo.ukclient.data.net.model.acs.subservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * News feed of a service; a service with a feed opens the news list instead of its sub-services.
 */
public class Rss implements Parcelable {

    /**
     * Null when the JSON has no items key; only the parcel constructor guarantees a list.
     */
    @Expose
    @SerializedName("items")
    private final ArrayList<ItemNews> newsItems;

    /**
     * Returns the live list, not a copy, so a caller that modifies it changes this feed.
     */
    public ArrayList<ItemNews> getNewsItems() {
        return newsItems;
    }

    /**
     * A fresh list is always created, so after unparcelling newsItems is never null.
     */
    protected Rss(Parcel in) {
        newsItems = new ArrayList<>();
        in.readTypedList(newsItems, ItemNews.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(newsItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Rss> CREATOR = new Creator<Rss>() {
        @Override
        public Rss createFromParcel(Parcel in) {
            return new Rss(in);
        }

        @Override
        public Rss[] newArray(int size) {
            return new Rss[size];
        }
    };
}
