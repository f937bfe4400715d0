/*
 * Request body with a login and a password, written by Gson under keys of the same names and fixed
 * at construction.
 */
package ru.rentazo.ukclient.data.net.model.acs.request.addapartment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddByLoginAndPass {

    @Expose
    @SerializedName("login")
    private final String login;
    @Expose
    @SerializedName("password")
    private final String password;

    public AddByLoginAndPass(String login, String password) {
        this.login = login;
        this.password = password;
    }
}
