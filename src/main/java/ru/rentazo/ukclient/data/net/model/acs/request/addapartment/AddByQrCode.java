/*
 * Request body holding a domain and a token, which Gson writes under those keys. Both are set once
 * in the constructor.
 */
package ru.rentazo.ukclient.data.net.model.acs.request.addapartment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddByQrCode {

    @Expose
    @SerializedName("domain")
    private final String domain;
    @Expose
    @SerializedName("token")
    private final String token;

    public AddByQrCode(String domain, String token) {
        this.domain = domain;
        this.token = token;
    }
}
