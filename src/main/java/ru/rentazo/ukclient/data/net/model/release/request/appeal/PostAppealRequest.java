/*
 * Builds the JSON body for submitting an appeal, either from plain text and contacts or by copying
 * details from an existing Appeal or PaidAppeal. Gson serializes only the @Expose fields under
 * their @SerializedName keys, and only when the Gson instance is configured to require @Expose.
 * The guid and the paid-service list stay off the wire and are read back through their getters.
 * Each constructor fills a different subset of fields, and anything it skips stays null.
 */
package ru.rentazo.ukclient.data.net.model.release.request.appeal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class PostAppealRequest {

    private String appealGuid;

    @Expose
    @SerializedName("type")
    private String appealType;

    @Expose
    @SerializedName("phone")
    private final String phone;

    @Expose
    @SerializedName("email")
    private final String email;

    @Expose
    @SerializedName("description")
    private final String text;

    /**
     * Filled only by the two constructors that take an existing appeal. With the plain
     * constructor, this and both time fields stay null.
     */
    @Expose
    @SerializedName("convenientDate")
    private String date;

    @Expose
    @SerializedName("convenientTimeFrom")
    private String timeFrom;

    @Expose
    @SerializedName("convenientTimeTo")
    private String timeTo;

    /**
     * Marked transient, so Gson never serializes it whatever its configuration. It is set only
     * from a PaidAppeal and is null otherwise.
     */
    private transient List<PaidService> paidService;

    public PostAppealRequest(String text, String appealType, String phone, String email) {
        this.text = text;
        this.appealType = appealType;
        this.phone = phone;
        this.email = email;
    }

    public PostAppealRequest(Appeal callback, String text, String appealType, String phone, String email) {
        // Reuses the plain constructor for the four shared fields before copying the scheduling
        // data out of the callback.
        this(text,  appealType, phone, email);

        FormatterDateAndTime formatterDateAndTime = new FormatterDateAndTime();
        this.appealGuid = callback.getGuid();
        this.date = formatterDateAndTime.getFormatString("yyyy-MM-dd", callback.getConvenientDate());
        // Times from an Appeal keep seconds ("HH:mm:ss"), while the PaidAppeal constructor below
        // drops them ("HH:mm"). The same moment therefore yields strings of different lengths
        // depending on the source.
        this.timeFrom = formatterDateAndTime.getFormatString("HH:mm:ss", callback.getConvenientTimeFrom());
        this.timeTo = formatterDateAndTime.getFormatString("HH:mm:ss", callback.getConvenientTimeTo());
    }

    /**
     * Does not chain to the plain constructor, so appealType is left null and all other values
     * come from the paid appeal itself.
     */
    public PostAppealRequest(PaidAppeal paidCallback) {
        FormatterDateAndTime formatterDateAndTime = new FormatterDateAndTime();
        this.date = formatterDateAndTime.getFormatString("yyyy-MM-dd", paidCallback.getConvenientDate());
        this.timeFrom = formatterDateAndTime.getFormatString("HH:mm", paidCallback.getConvenientTimeFrom());
        this.timeTo = formatterDateAndTime.getFormatString("HH:mm", paidCallback.getConvenientTimeTo());
        this.text = paidCallback.getDescription();
        this.paidService = paidCallback.getPaidServices();
        // A null, empty or whitespace-only guid becomes "", so getAppealGuid never returns null
        // for requests built this way.
        this.appealGuid = StringUtils.isNotBlank(paidCallback.getGuid()) ? paidCallback.getGuid() : "";
        this.phone = paidCallback.getPhone();
        this.email = paidCallback.getEmail();
    }

    public String getAppealGuid() {
        return appealGuid;
    }

    public List<PaidService> getPaidService() {
        return paidService;
    }
}
