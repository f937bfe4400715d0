/*
 * Error body holding a name and a message, mapped by Gson to the JSON keys "name" and "message";
 * the constructor also lets code build one directly.
 */
package ru.rentazo.ukclient.data.net.model.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerErrorResponse {
    @Expose
    @SerializedName("name")
    private final String name;

    @Expose
    @SerializedName("message")
    private final String message;

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public ServerErrorResponse(String name, String message) {
        this.name = name;
        this.message = message;
    }

}
