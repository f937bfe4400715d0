/*
 * Immutable snapshot of one meter reading, filled by Gson from JSON and moved between Android
 * components as a Parcelable. Up to three tariff readings are kept as strings, with a timestamp, a
 * source and a mutable hasChange flag. getFullValue joins the non-blank readings into one display
 * line, and getValues returns them in tariff order. The parcel constructor and writeToParcel must
 * read and write the fields in the same order.
 */
package ru.rentazo.ukclient.data.net.model.release.meter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MeterValue implements Parcelable {
    private static final String SER_VALUE1 = "value1";
    private static final String SER_VALUE2 = "value2";
    private static final String SER_VALUE3 = "value3";

    /**
     * Rebuilds instances through the protected parcel constructor, so that constructor is the only
     * decoding path for parcels.
     */
    public static final Creator<MeterValue> CREATOR = new Creator<MeterValue>() {
        @Override
        public MeterValue createFromParcel(Parcel in) {
            return new MeterValue(in);
        }

        @Override
        public MeterValue[] newArray(int size) {
            return new MeterValue[size];
        }
    };

    @SerializedName("id")
    private final long id;
    @SerializedName("date")
    private final Date date;
    @SerializedName("source")
    private final String source;

    @SerializedName(SER_VALUE1)
    private final String value1;
    @SerializedName(SER_VALUE2)
    private final String value2;
    @SerializedName(SER_VALUE3)
    private final String value3;

    private boolean hasChange;

    /**
     * GET
     **/

    public long getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Labels each non-blank reading T1/T2/T3 and adds "; " only when something already precedes
     * it. For example, value1 "120", blank value2 and value3 "45" give "T1: 120; T3: 45". All
     * blank gives "".
     */
    public String getFullValue() {
        final StringBuilder val = new StringBuilder();
        if (StringUtils.isNotBlank(value1)) {
            val.append("T1: ").append(value1);
        }
        if (StringUtils.isNotBlank(value2)) {
            if (val.length() > 0) val.append("; ");
            val.append("T2: ").append(value2);
        }
        if (StringUtils.isNotBlank(value3)) {
            if (val.length() > 0) val.append("; ");
            val.append("T3: ").append(value3);
        }
        if (val.length() == 0) return "";
        return val.toString();
    }

    /**
     * Fixed-size list of exactly three entries in tariff order; entries may be null. add or remove
     * throws UnsupportedOperationException.
     */
    public List<String> getValues() {
        return Arrays.asList(value1, value2, value3);
    }

    public boolean isHasChange() {
        return hasChange;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    /**
     * SUPPORT
     **/

    protected MeterValue(Parcel in) {
        id = in.readLong();
        // -1 stands for a null date, mirroring writeToParcel.
        final long tmpDate = in.readLong();
        date = tmpDate != -1 ? new Date(tmpDate) : null;
        source = in.readString();
        value1 = in.readString();
        value2 = in.readString();
        value3 = in.readString();
        // Any non-zero byte is read as true; writeToParcel writes 1 or 0.
        hasChange = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor exactly, or every later field is read from the
        // wrong offset.
        dest.writeLong(id);
        dest.writeLong(date != null ? date.getTime() : -1L);
        dest.writeString(source);
        dest.writeString(value1);
        dest.writeString(value2);
        dest.writeString(value3);
        dest.writeByte((byte) (hasChange ? 1 : 0));
    }

    @Override
    public String toString() {
        return "MeterValue{" +
                "id=" + id +
                ", date=" + date +
                ", source='" + source + '\'' +
                ", value1='" + value1 + '\'' +
                ", value2='" + value2 + '\'' +
                ", value3='" + value3 + '\'' +
                ", hasChange=" + hasChange +
                '}';
    }
}
