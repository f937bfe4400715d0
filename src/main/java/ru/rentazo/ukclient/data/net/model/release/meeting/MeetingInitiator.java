/*
 * Wraps a single name string and moves it between Android components as a Parcelable; its only
 * constructor reads from a Parcel, and the parcel holds nothing but that string.
 */
package ru.rentazo.ukclient.data.net.model.release.meeting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Инициатор собрания
 *
 */
public class MeetingInitiator implements Parcelable {
    /**
     * Android finds this static CREATOR by name to rebuild the initiator from a parcel.
     */
    public static final Creator<MeetingInitiator> CREATOR = new Creator<MeetingInitiator>() {
        @Override
        public MeetingInitiator createFromParcel(Parcel in) {
            return new MeetingInitiator(in);
        }

        @Override
        public MeetingInitiator[] newArray(int size) {
            return new MeetingInitiator[size];
        }
    };

    /**
     * Наименование (ФИО или организация)
     */
    private final String name;

    /**
     * Reads the one string writeToParcel writes, so a null name stays null.
     */
    protected MeetingInitiator(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
