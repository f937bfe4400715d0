/*
 * Immutable request body holding a user's forename, surname, middle name, email and chat name.
 * Gson writes each field under its SerializedName key, so chatName goes out as "chat_name".
 */
package ru.rentazo.ukclient.data.net.model.acs.request.userform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserForm {
    @Expose
    @SerializedName("forename")
    private final String forename;

    @Expose
    @SerializedName("surname")
    private final String surname;

    @Expose
    @SerializedName("middlename")
    private final String middlename;

    @Expose
    @SerializedName("email")
    private final String email;

    @Expose
    @SerializedName("chat_name")
    private final String chatName;

    /**
     * There are no getters, so the values set here are read only through serialization.
     */
    public UserForm(String forename, String surname, String middlename, String email, String chatName) {
        this.forename = forename;
        this.surname = surname;
        this.middlename = middlename;
        this.email = email;
        this.chatName = chatName;
    }
}
