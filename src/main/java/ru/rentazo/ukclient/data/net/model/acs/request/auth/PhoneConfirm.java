/*
 * Request body pairing a phone with a confirmation value. The field wayConfirm is written under
 * the JSON key confirm.
 */
package ru.rentazo.ukclient.data.net.model.acs.request.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneConfirm {

    @Expose
    @SerializedName("phone")
    private final String phone;
    @Expose
    @SerializedName("confirm")
    private final String wayConfirm;

    public PhoneConfirm(String phone, String wayConfirm) {
        this.phone = phone;
        this.wayConfirm = wayConfirm;
    }
}
