package ru.rentazo.ukclient.data.net.model.acs.succesform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server reply to a sent service form or support request. The email is not in the reply; the
 * support request copies its own email here for the screen that shows it.
 */
public class SuccessMessage {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    /**
     * Transient, so Gson leaves it null on parsing; it stays null unless setEmail is called.
     */
    private transient String email;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
