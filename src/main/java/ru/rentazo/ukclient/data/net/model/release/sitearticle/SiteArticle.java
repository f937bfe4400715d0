/*
 * Holds one article entry read by Gson, with each field filled from the JSON key in its
 * SerializedName, such as "time" into date and "textShort" into shortText, and read back through
 * plain getters.
 */
package ru.rentazo.ukclient.data.net.model.release.sitearticle;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SiteArticle {

    @SerializedName("number")
    private int number;

    @SerializedName("guid")
    private String guid;

    @SuppressWarnings("unused")
    @SerializedName("time")
    private Date date;

    @SuppressWarnings("unused")
    @SerializedName("name")
    private String name;

    @SuppressWarnings("unused")
    @SerializedName("url")
    private String url;

    @SerializedName("textShort")
    private String shortText;

    @SerializedName("imageShort")
    private String imageUrl;

    public int getNumber() {
        return number;
    }

    public String getGuid() {
        return guid;
    }

    public Date getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getShortText() {
        return shortText;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
