/*
 * Holds a quality rating and comment for an appeal. Only the comment and the rating are exposed to
 * Gson, as "qcComment" and "qcRating", while the guid and the paid flag travel only through
 * getters.
 */
package ru.rentazo.ukclient.data.net.model.release.request.appeal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RateAppealRequest {

    private final String appealGuid;
    @Expose
    @SerializedName("qcComment")
    private final String comment;
    @Expose
    @SerializedName("qcRating")
    private final int rate;
    private final boolean paid;

    public RateAppealRequest(String appealGuid, String comment, int rate, boolean paid) {
        this.appealGuid = appealGuid;
        this.comment = comment;
        this.rate = rate;
        this.paid = paid;
    }

    public String getAppealGuid() {
        return appealGuid;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Autoboxes the primitive field, so the returned Integer is never null.
     */
    public Integer getRate() {
        return rate;
    }

    public boolean isPaid() {
        return paid;
    }
}
