/*
 * Holds one account record that moves three ways: Gson maps it from and to JSON through its
 * @Expose and @SerializedName keys, Room stores it as a table row keyed by id, and Android's
 * Parcel carries it between components. The Parcel constructor and writeToParcel must keep the
 * same field order, since values are read back by position. The getters for lat, lng and
 * isChatable turn a null field into 0 or false, and equals matches flats on their digits alone.
 */
package ru.rentazo.ukclient.data.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import ru.rentazo.ukclient.data.net.model.acs.release.Release;

@Entity ()
@SuppressWarnings("CanBeFinal")
public class LSAccount implements Parcelable {
    // Room and Gson create the object through this constructor before filling its fields, so lat,
    // lng and isChatable start from their initializers.
    public LSAccount() {
    }

    // Reads values in exactly the order writeToParcel writes them; id, typeFlat, companyGuid and
    // owner are not in the parcel, so a copy built here keeps their defaults (id 0, typeFlat's
    // initial value, null for the other two).
    protected LSAccount(Parcel in) {
        token = in.readString();
        guid = in.readString();
        releaseGuid = in.readString();
        apiToken = in.readString();
        apiTokenLimit = in.readString();
        number = in.readString();
        building = in.readString();
        flat = in.readString();
        phone = in.readString();
        forename = in.readString();
        surname = in.readString();
        middlename = in.readString();
        company = in.readString();
        // Read as primitives to match writeDouble, which is only ever given the getter results and
        // never null.
        lat = in.readDouble();
        lng = in.readDouble();
        createdAt = in.readString();
        updatedAt = in.readString();
        fiasGuid = in.readString();
        // The flag travels as an int, with 1 meaning true and any other value false.
        this.isChatable = in.readInt() == 1;
        // The Release class loader lets the parcel rebuild a Release object, and a null release
        // written by writeParcelable comes back as null.
        release = in.readParcelable(Release.class.getClassLoader());
        openingDate = in.readString();
        closingDate = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(guid);
        dest.writeString(releaseGuid);
        dest.writeString(apiToken);
        dest.writeString(apiTokenLimit);
        dest.writeString(number);
        dest.writeString(building);
        dest.writeString(flat);
        dest.writeString(phone);
        dest.writeString(forename);
        dest.writeString(surname);
        dest.writeString(middlename);
        dest.writeString(company);
        // Goes through the getters because writeDouble takes a primitive, and unboxing a null
        // field directly would throw; a null lat or lng goes out as 0.0.
        dest.writeDouble(getLat());
        dest.writeDouble(getLng());
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(fiasGuid);
        // A null isChatable is written as false.
        dest.writeInt(getChatable() ? 1 : 0);
        dest.writeParcelable(release, flags);
        dest.writeString(openingDate);
        dest.writeString(closingDate);
    }

    // Android looks up this field by the name CREATOR when unparceling, and createFromParcel hands
    // off to the Parcel constructor.
    public static final Creator<LSAccount> CREATOR = new Creator<LSAccount>() {
        @Override
        public LSAccount createFromParcel(Parcel in) {
            return new LSAccount(in);
        }

        @Override
        public LSAccount[] newArray(int size) {
            return new LSAccount[size];
        }
    };

    //id
    @NonNull
    @PrimaryKey
    public int id;

    // With @NonNull, Room makes the column NOT NULL, yet Gson leaves the field null when the JSON
    // has no guid key.
    @Expose
    @NonNull
    @SerializedName("guid")
    private String guid;
    
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("release_guid")
    private String releaseGuid;

    @Expose
    @SerializedName("api_token")
    private String apiToken;

    @Expose
    @SerializedName("api_token_limit")
    private String apiTokenLimit;

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("building")
    private String building;

    // Keeps this fixed label unless the JSON carries flat_type, and because of @Ignore, rows read
    // back from Room always hold the default.
    @Expose
    @Ignore
    @SerializedName("flat_type")
    private String typeFlat = "кв.";

    @Expose
    @SerializedName("flat")
    @Nullable
    private String flat;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @Nullable
    @SerializedName("forename")
    private String forename;

    @Expose
    @SerializedName("surname")
    @Nullable
    private String surname;

    @Expose
    @SerializedName("middlename")
    @Nullable
    private String middlename;

    @Expose
    @SerializedName("company")
    @Nullable
    private String company;

    // Starts at 0.0 rather than null, though a JSON null can still set it to null, which getLat
    // then reports as 0.
    @Expose
    @SerializedName("lat")
    @Nullable
    private Double lat = 0.0;

    @Expose
    @SerializedName("lng")
    @Nullable
    private Double lng = 0.0;

    @Expose
    @SerializedName("created_at")
    @Nullable
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    @Nullable
    private String updatedAt;

    @Expose
    @SerializedName("release")
    @Nullable
    private Release release;

    @Expose
    @Nullable
    @SerializedName("company_guid")
    private String companyGuid;

    @Expose
    @Nullable
    @SerializedName("owner")
    private String owner;

    @Expose
    @Nullable
    @SerializedName("fias_guid")
    private String fiasGuid;

    // Starts as false; a JSON null can still set it to null, which getChatable reports as false.
    @Expose
    @Nullable
    @SerializedName("is_chatable")
    private Boolean isChatable = false;

    // Carried through the parcel and JSON, but @Ignore means Room never stores it.
    @Expose
    @Ignore
    @Nullable
    @SerializedName("date_open")
    private String openingDate;

    // Unlike openingDate, this one is a stored column.
    @Expose
    @Nullable
    @SerializedName("date_close")
    private String closingDate;

    //----------------------------------------------------------------------------------------------

    @NonNull
    public String getGuid() {
        return guid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getApiTokenLimit() {
        return apiTokenLimit;
    }

    public void setApiTokenLimit(String apiTokenLimit) {
        this.apiTokenLimit = apiTokenLimit;
    }

    public void setGuid(@NonNull String guid) {
        this.guid = guid;
    }

    public String getReleaseGuid() {
        return releaseGuid;
    }

    public void setReleaseGuid(String releaseGuid) {
        this.releaseGuid = releaseGuid;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getTypeFlat() {
        return typeFlat;
    }

    @Nullable
    public String getFlat() {
        return flat;
    }

    public void setFlat(@Nullable String flat) {
        this.flat = flat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Nullable
    public String getForename() {
        return forename;
    }

    public void setForename(@Nullable String forename) {
        this.forename = forename;
    }

    @Nullable
    public String getSurname() {
        return surname;
    }

    public void setSurname(@Nullable String surname) {
        this.surname = surname;
    }

    @Nullable
    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(@Nullable String middlename) {
        this.middlename = middlename;
    }

    @Nullable
    public String getCompany() {
        return company;
    }

    public void setCompany(@Nullable String company) {
        this.company = company;
    }

    public Double getLat() {
        // A null field yields 0.0, so callers can unbox safely; the conditional has type double,
        // so the value is boxed again on return.
        return lat == null ? 0 : lat;
    }

    public void setLat(@Nullable Double lat) {
        // Never stores null, because a null argument becomes 0.0.
        if (lat == null) this.lat = 0d;
        else this.lat = lat;
    }

    public Double getLng() {
        return lng == null ? 0 : lng;
    }

    public void setLng(@Nullable Double lng) {
        if (lng == null) this.lng = 0d;
        else this.lng = lng;
    }

    @Nullable
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(@Nullable String createdAt) {
        this.createdAt = createdAt;
    }

    @Nullable
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(@Nullable String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Release getRelease() {
        return release;
    }

    public void setRelease(Release release) {
        this.release = release;
    }

    @Nullable
    public String getCompanyGuid() {
        return companyGuid;
    }

    public void setCompanyGuid(@Nullable String companyGuid) {
        this.companyGuid = companyGuid;
    }

    @Nullable
    public String getOwner() {
        return owner;
    }

    public void setOwner(@Nullable String owner) {
        this.owner = owner;
    }

    @Nullable
    public String getFiasGuid() {
        return fiasGuid;
    }

    public void setFiasGuid(@Nullable String fiasGuid) {
        this.fiasGuid = fiasGuid;
    }

    @Nullable
    public Boolean getChatable() {
        // Returns false, never null, when the field is null, and writeToParcel depends on this
        // when it unboxes the result.
        return isChatable == null ? false : isChatable;
    }

    public void setChatable(@Nullable Boolean chatable) {
        if (chatable == null) isChatable = false;
        else isChatable = chatable;
    }

    @Nullable
    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(@Nullable String closingDate) {
        this.closingDate = closingDate;
    }

    @Override
    public String toString() {
        // Serializes every non-transient field as JSON, including id and typeFlat, with nulls
        // written out; @Expose is not applied, because the builder never calls
        // excludeFieldsWithoutExposeAnnotation.
        return new GsonBuilder()
                .serializeNulls()
                .create().toJson(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The instanceof check also rejects null.
        if (!(obj instanceof LSAccount)) return false;
        // For example, "Flat 12" and "12" both reduce to "12" and match, while "A" reduces to ""
        // and does not match a null flat; typeFlat and openingDate play no part in the comparison.
        LSAccount account = (LSAccount) obj;
        // flat numbers are compared by their digits only
        return !(this.id != account.id
                || !Objects.equals(this.token, account.token)
                || !Objects.equals(this.guid, account.guid)
                || !Objects.equals(this.releaseGuid, account.releaseGuid)
                || !Objects.equals(this.apiToken, account.apiToken)
                || !Objects.equals(this.apiTokenLimit, account.apiTokenLimit)
                || !Objects.equals(this.number, account.number)
                || !Objects.equals(this.building, account.building)
                || !Objects.equals(
                        this.flat == null ? null : this.flat.replaceAll("\\D+", ""),
                        account.flat == null ? null : account.flat.replaceAll("\\D+", "")
                )
                || !Objects.equals(this.phone, account.phone)
                || !Objects.equals(this.forename, account.forename)
                || !Objects.equals(this.surname, account.surname)
                || !Objects.equals(this.middlename, account.middlename)
                || !Objects.equals(this.company, account.company)
                || !Objects.equals(this.lat, account.lat)
                || !Objects.equals(this.lng, account.lng)
                || !Objects.equals(this.createdAt, account.createdAt)
                || !Objects.equals(this.updatedAt, account.updatedAt)
                || !Objects.equals(this.release, account.release)
                || !Objects.equals(this.companyGuid, account.companyGuid)
                || !Objects.equals(this.owner, account.owner)
                || !Objects.equals(this.fiasGuid, account.fiasGuid)
                || !Objects.equals(this.isChatable, account.isChatable)
                || !Objects.equals(this.closingDate, account.closingDate));
    }

    @Override
    public int hashCode() {
            // Objects.hash accepts null entries, so any field here may be null.
            return Objects.hash(
                    id,
                    token,
                    guid,
                    releaseGuid,
                    apiToken,
                    apiTokenLimit,
                    number,
                    building,
                    typeFlat,
                    flat,
                    phone,
                    forename,
                    surname,
                    middlename,
                    company,
                    lat,
                    lng,
                    createdAt,
                    updatedAt,
                    release,
                    companyGuid,
                    owner,
                    fiasGuid,
                    isChatable,
                    closingDate
            );
        }
}
