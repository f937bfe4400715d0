/*
 * Carries one text message, read from the JSON key msg and passed between Android components as a
 * Parcelable whose whole payload is that single string.
 */
package ru.rentazo.ukclient.data.net.model.acs.subservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notice attached to a service; its text is shown as a toast when the service opens.
 */
public class Alert implements Parcelable {

    @Expose
    @SerializedName("msg")
    private final String msg;

    public String getMsg() {
        return msg;
    }

    protected Alert(Parcel in) {
        // Reads back the one string writeToParcel writes, so a null msg stays null after the trip.
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild an Alert from a parcel; newArray only
     * allocates empty slots.
     */
    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel in) {
            return new Alert(in);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };
}
