/*
 * Request body sending a phone and a code under those JSON keys, with both values fixed when the
 * object is built.
 */
package ru.rentazo.ukclient.data.net.model.acs.request.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneConfirmValidate {

    @Expose
    @SerializedName("phone")
    private final String phone;
    @Expose
    @SerializedName("code")
    private final String code;

    public PhoneConfirmValidate(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
