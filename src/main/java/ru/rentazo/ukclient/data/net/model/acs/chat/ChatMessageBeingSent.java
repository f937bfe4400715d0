/*
 * Body for sending a chat message. Gson writes the text under message and a random UUID under
 * unique_guid.
 */
package ru.rentazo.ukclient.data.net.model.acs.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class ChatMessageBeingSent {

    @Expose
    @SerializedName("message")
    private final String message;

    @Expose
    @SerializedName("unique_guid")
    private final String uniqueGuid;

    /**
     * Each instance draws a fresh UUID, so two objects with identical text still differ.
     */
    public ChatMessageBeingSent(String message) {
        this.message = message;
        this.uniqueGuid = UUID.randomUUID().toString();
    }

}
