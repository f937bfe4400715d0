/*
 * Carries a building's data from JSON, using Gson field names, and between Android components as a
 * Parcelable. Every value except the management start date is a string, so area and construction
 * year are kept as text. No field has a setter, so values come only from Gson or from the Parcel
 * constructor. writeToParcel and the constructor share one order: guid, name, number, area, site,
 * GIS site, construction year, then timeOn.
 */
package ru.rentazo.ukclient.data.net.model.release.building;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Модель данных дома
 */
public class Building implements Parcelable {

    /**
     * Глобальный уникальный номер
     */
    @SerializedName("guid")
    private final String guid;

    /**
     * Наименование дома
     */
    @SerializedName("name")
    private final String name;

    /**
     * Номер дома
     */
    @SerializedName("number")
    private final String number;

    /**
     * Общая площадь дома
     */
    @SerializedName("area")
    private final String area;

    /**
     * Сайт компании
     */
    @SerializedName("siteUrl")
    private final String site;

    /**
     * Сайт с информацией по ГИС ЖКХ
     */
    @SerializedName("gisUrl")
    private final String gisSite;

    /**
     * Год постройки
     */
    @SerializedName("constructionYear")
    private final String constructionYear;

    /**
     * Дата вступления УК в управление домом
     */
    @SerializedName("timeOn")
    private final Date  timeOn;

    //------------------------------------------------------------------------------------------------------------------
    // Перегружемые методы интерфейса Parcelable
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which accepts null, so any of these seven may be absent.
        dest.writeString(this.guid);
        dest.writeString(this.name);
        dest.writeString(this.number);
        dest.writeString(this.area);
        dest.writeString(this.site);
        dest.writeString(this.gisSite);
        dest.writeString(this.constructionYear);
        // timeOn is stored as epoch milliseconds, with -1 marking a missing date; a Date at 5000
        // ms is written as 5000.
        dest.writeLong(this.timeOn != null ? this.timeOn.getTime() : -1L);
    }

    /**
     * Used by Android to rebuild Building objects and arrays from a parcel; each object comes from
     * the protected constructor.
     */
    public static final Creator<Building> CREATOR = new Creator<Building>() {
        @Override
        public Building createFromParcel(Parcel in) {
            return new Building(in);
        }

        @Override
        public Building[] newArray(int size) {
            return new Building[size];
        }
    };

    //------------------------------------------------------------------------------------------------------------------
    // Геттеры и сеттеры
    //------------------------------------------------------------------------------------------------------------------

    public String getGuid() {
        return guid;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getSite() {
        return site;
    }

    public String getConstructionYear() {
        return constructionYear;
    }

    public String getGisSite() {
        return gisSite;
    }

    public Date getTimeOn() {
        return timeOn;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Конструкторы
    //------------------------------------------------------------------------------------------------------------------

    protected Building(Parcel in) {
        // Reads in the write order; a mismatch would shift every later string into the wrong
        // field.
        this.guid = in.readString();
        this.name = in.readString();
        this.number = in.readString();
        this.area = in.readString();
        this.site = in.readString();
        this.gisSite = in.readString();
        this.constructionYear = in.readString();
        long _timeOn = in.readLong();
        // Reverses the encoding: -1 yields null and 5000 yields new Date(5000), so a null timeOn
        // survives a round trip as null.
        this.timeOn = _timeOn != -1L ? new Date(_timeOn) : null;
    }

}
