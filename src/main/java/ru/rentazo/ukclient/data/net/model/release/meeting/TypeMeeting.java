/*
 * Holds a meeting type as a final guid and name, mapped to the JSON keys guid and name through
 * @SerializedName, and passes through Android Parcels via CREATOR and writeToParcel.
 */
package ru.rentazo.ukclient.data.net.model.release.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Тип собрания
 *
 */
public class TypeMeeting implements Parcelable {
    /**
     * Meeting reads its type with readParcelable, which finds this creator through the class
     * loader.
     */
    public static final Creator<TypeMeeting> CREATOR = new Creator<TypeMeeting>() {
        @Override
        public TypeMeeting createFromParcel(Parcel in) {
            return new TypeMeeting(in);
        }

        @Override
        public TypeMeeting[] newArray(int size) {
            return new TypeMeeting[size];
        }
    };
    /**
     * Код
     */
    @SerializedName("guid")
    private final String guid;

    /**
     * Наименование
     */
    @SerializedName("name")
    private final String name;

    /**
     * Reads guid then name, the order writeToParcel writes them; swapping either side swaps the
     * two values.
     */
    protected TypeMeeting(Parcel in) {
        guid = in.readString();
        name = in.readString();
    }

    public String getGuid() {
        return guid;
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
        dest.writeString(guid);
        dest.writeString(name);
    }
}
