/*
 * Record of one payment as read from JSON: identifier, time, number, amount kept as a string,
 * source, and the Sell receipts for the sale and for any refund.
 */
package ru.rentazo.ukclient.data.net.model.release.pay;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Payment {
    @SerializedName("guid")
    private String guid;
    @SerializedName("time")
    private Date time;
    @SerializedName("number")
    private String number;
    @SerializedName("amount")
    private String amount;
    @SerializedName("source")
    private String source;

    /**
     * Not annotated, so Gson matches these by the field names "sell" and "sellRefund". Either may
     * be null when absent.
     */
    private Sell sell;
    private Sell sellRefund;

    public String getGuid() {
        return guid;
    }

    public Date getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getSource() {
        return source;
    }

    public Sell getSell() {
        return sell;
    }

    public Sell getSellRefund() {
        return sellRefund;
    }
}
