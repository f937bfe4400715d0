/*
 * Holds a meeting's form of conduct as a final guid and name. The @SerializedName annotations bind
 * them to the JSON keys guid and name for Gson, and the Parcelable methods let the object travel
 * in a Parcel and be rebuilt through CREATOR.
 */
package ru.rentazo.ukclient.data.net.model.release.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Форма проведения собрания
 *
 */
public class FormOfConduct implements Parcelable {
    /**
     * Android rebuilds instances by handing the Parcel to the protected constructor, and uses
     * newArray when it reads arrays.
     */
    public static final Creator<FormOfConduct> CREATOR = new Creator<FormOfConduct>() {
        @Override
        public FormOfConduct createFromParcel(Parcel in) {
            return new FormOfConduct(in);
        }

        @Override
        public FormOfConduct[] newArray(int size) {
            return new FormOfConduct[size];
        }
    };
    /**
     * Уникальный идентификатор формы проведения
     */
    @SerializedName("guid")
    private final String guid;
    /**
     * Наименование формы проведения
     */
    @SerializedName("name")
    private final String name;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads guid and then name, the same order writeToParcel writes them; a Parcel holds values by
     * position, so swapping either side swaps the two values.
     */
    protected FormOfConduct(Parcel in) {
        guid = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
