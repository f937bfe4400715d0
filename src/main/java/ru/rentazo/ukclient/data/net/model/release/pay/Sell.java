/*
 * Gson-filled receipt record with a guid, a numeric number, a time and a url, exposed read-only.
 */
package ru.rentazo.ukclient.data.net.model.release.pay;

import java.util.Date;

public class Sell {

    private String guid;
    private int number;
    private Date time;

    private String url;

    public String getGuid() {
        return guid;
    }

    public int getNumber() {
        return number;
    }

    public Date getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
