/*
 * Terms-of-use record filled by Gson from the JSON keys date, guid, created_at, updated_at and
 * text, of which only date and text can be read through getters.
 */
package ru.rentazo.ukclient.data.net.model.acs.terms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermsOfUse {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("guid")
    private String guid;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("text")
    private String text;

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }
}
