/*
 * Model of a release entry from the server, holding a guid, a domain and two timestamps. It works
 * with Gson, as a Parcel, and as a value in hashed collections. A public no-argument constructor
 * and a setter for every field let it be built field by field as well as by Gson.
 */
package ru.rentazo.ukclient.data.net.model.acs.release;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Release implements Parcelable {
    /**
     * The JSON key guid maps to guidInRelease, and the timestamps map to names with a release
     * prefix, so the Java names differ from the wire names.
     */
    @Expose
    @SerializedName("guid")
    private String guidInRelease;

    @Expose
    @SerializedName("domain")
    private String domain;

    @Expose
    @SerializedName("created_at")
    private String releaseCreatedAt;

    @Expose
    @SerializedName("updated_at")
    private String releaseUpdatedAt;

    /**
     * Reads the four strings in the same order writeToParcel writes them.
     */
    protected Release(Parcel in) {
        guidInRelease = in.readString();
        domain = in.readString();
        releaseCreatedAt = in.readString();
        releaseUpdatedAt = in.readString();
    }

    public static final Creator<Release> CREATOR = new Creator<Release>() {
        @Override
        public Release createFromParcel(Parcel in) {
            return new Release(in);
        }

        @Override
        public Release[] newArray(int size) {
            return new Release[size];
        }
    };

    public Release() {
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getGuidInRelease() {
        return guidInRelease;
    }

    public void setGuidInRelease(String guidInRelease) {
        this.guidInRelease = guidInRelease;
    }

    public String getReleaseCreatedAt() {
        return releaseCreatedAt;
    }

    public void setReleaseCreatedAt(String releaseCreatedAt) {
        this.releaseCreatedAt = releaseCreatedAt;
    }

    public String getReleaseUpdatedAt() {
        return releaseUpdatedAt;
    }

    public void setReleaseUpdatedAt(String releaseUpdatedAt) {
        this.releaseUpdatedAt = releaseUpdatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guidInRelease);
        dest.writeString(domain);
        dest.writeString(releaseCreatedAt);
        dest.writeString(releaseUpdatedAt);
    }

    /**
     * Two releases are equal when all four fields match, and Objects.equals treats two nulls as
     * equal. For example, two instances from the no-argument constructor are equal. The instanceof
     * check lets a subclass instance compare equal as well.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(!(o instanceof Release)) return false;
        Release release = (Release) o;
        return Objects.equals(guidInRelease, release.guidInRelease) &&
                Objects.equals(domain, release.domain) &&
                Objects.equals(releaseCreatedAt, release.releaseCreatedAt) &&
                Objects.equals(releaseUpdatedAt, release.releaseUpdatedAt);
    }

    /**
     * Hashes the same four fields that equals compares, so equal releases share a hash code. A
     * setter call changes the hash, so a release should not be changed while it is a HashSet
     * element or HashMap key.
     */
    @Override
    public int hashCode() {
        return Objects.hash(guidInRelease, domain, releaseCreatedAt, releaseUpdatedAt);
    }
}
