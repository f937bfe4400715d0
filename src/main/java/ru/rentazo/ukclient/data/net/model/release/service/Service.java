package ru.rentazo.ukclient.data.net.model.release.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Коммунальная услуга (of a shutdown or a meter)
 */
public class Service implements Parcelable {

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    /**
     * Наименование
     */
    @SerializedName("name")
    private final String name;

    /**
     * Код услуги: HVS, GVS, EL, GAS
     */
    @SerializedName("slug")
    private final String slug;

    /**
     * Число тарифных зон прибора учёта (1–3)
     */
    @SerializedName("zones")
    private final int zones;

    /**
     * The fields are read in the same name, slug, zones order that writeToParcel writes them.
     */
    protected Service(Parcel in) {
        name = in.readString();
        slug = in.readString();
        // zones goes last on both sides, and readInt must pair with writeInt, or the unparcelled
        // count is wrong.
        zones = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * A primitive, so it is 0 when the JSON omits it, outside the 1–3 range the field comment
     * gives.
     */
    public int getZones() {
        return zones;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeInt(zones);
    }
}
