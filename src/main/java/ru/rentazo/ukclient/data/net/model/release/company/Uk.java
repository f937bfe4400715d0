/*
 * Holds a management company's details as strings mapped by Gson field names: names, three
 * addresses, the INN, KPP, OKPO and OGRN codes, contacts, working hours and director name.
 * writeToParcel copies the same fifteen strings into a Parcel, and the protected constructor reads
 * them back in the identical order; that shared order is the only rule tying the two together.
 * There are no setters, so once Gson or the Parcel constructor fills an object, its values are
 * read only through the getters.
 */
package ru.rentazo.ukclient.data.net.model.release.company;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The fields are not final, unlike the other models here, but nothing in the class writes them
 * after construction.
 */
public class Uk  implements Parcelable {

    /**
     * Глобальный уникальный номер
     */
    @SerializedName("guid")
    private String guid;

    /**
     * Наименование компании
     */
    @SerializedName("name")
    private String name;

    /**
     * Короткое наименование компании
     */
    @SerializedName("nameShort")
    private String shortName;

    /**
     * Юридический адрес организации
     */
    @SerializedName("legalAddress")
    private String legalAddress;

    /**
     * Почтовый адрес организации
     */
    @SerializedName("postalAddress")
    private String postalAddress;

    /**
     * Фактический адрес организации
     */
    @SerializedName("actualAddress")
    private String actualAddress;

    /**
     * ИНН организации
     */
    @SerializedName("inn")
    private String inn;

    /**
     * КПП организации
     */
    @SerializedName("kpp")
    private String kpp;

    /**
     * ОКПО организации
     */
    @SerializedName("okpo")
    private String okpo;

    /**
     * ОГРН организации
     */
    @SerializedName("ogrn")
    private String ogrn;

    /**
     * email организации
     */
    @SerializedName("email")
    private String email;

    /**
     * Сайт организации
     */
    @SerializedName("site")
    private String site;

    /**
     * Телефоны организации
     */
    @SerializedName("phone")
    private String phone;

    /**
     * Время работы
     */
    @SerializedName("workTime")
    private String workTime;

    /**
     * Имя руководителя
     */
    @SerializedName("directorName")
    private String directorName;

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: guid, name, short name, the legal, postal and actual addresses, INN, KPP, OKPO,
        // OGRN, email, site, phone, work time, director; writeString allows null for any of them.
        dest.writeString(guid);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(legalAddress);
        dest.writeString(postalAddress);
        dest.writeString(actualAddress);
        dest.writeString(inn);
        dest.writeString(kpp);
        dest.writeString(okpo);
        dest.writeString(ogrn);
        dest.writeString(email);
        dest.writeString(site);
        dest.writeString(phone);
        dest.writeString(workTime);
        dest.writeString(directorName);
    }

    /**
     * Android calls createFromParcel to rebuild a Uk from the parcel and newArray to allocate
     * typed arrays; for example, newArray(3) gives three null slots.
     */
    public static final Creator<Uk> CREATOR = new Creator<Uk>() {
        @Override
        public Uk createFromParcel(Parcel in) {
            return new Uk(in);
        }

        @Override
        public Uk[] newArray(int size) {
            return new Uk[size];
        }
    };

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLegalAddress() {
        return legalAddress;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getActualAddress() {
        return actualAddress;
    }

    public String getInn() {
        return inn;
    }

    public String getOkpo() {
        return okpo;
    }

    public String getOgrn() {
        return ogrn;
    }

    public String getEmail() {
        return email;
    }

    public String getSite() {
        return site;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getDirectorName() {
        return directorName;
    }

    public String getKpp() {
        return kpp;
    }

    /**
     * Each readString returns the next string in write order, so swapping two writes, such as inn
     * and kpp, would silently swap those values on the receiving side.
     */
    protected Uk(Parcel in) {
        this.guid = in.readString();
        this.name = in.readString();
        this.shortName = in.readString();
        this.legalAddress = in.readString();
        this.postalAddress = in.readString();
        this.actualAddress = in.readString();
        this.inn = in.readString();
        this.kpp = in.readString();
        this.okpo = in.readString();
        this.ogrn = in.readString();
        this.email = in.readString();
        this.site = in.readString();
        this.phone = in.readString();
        this.workTime = in.readString();
        this.directorName = in.readString();
    }
}
