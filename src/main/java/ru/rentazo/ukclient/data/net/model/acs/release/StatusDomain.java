package ru.rentazo.ukclient.data.net.model.acs.release;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the release status check; the account is added only when status is "OK" (compared ignoring case).
 */
public class StatusDomain {
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the reply has no status key, since Gson leaves a missing field unset.
     */
    public String getStatus() {
        return status;
    }
}
