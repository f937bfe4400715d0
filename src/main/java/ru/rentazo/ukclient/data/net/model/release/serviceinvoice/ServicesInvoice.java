/*
 * Invoice for services, filled by Gson from JSON keys such as "guid", "amount" and "isCR", and
 * passable between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order and encoding: two strings, a long for the time,
 * two ints, a float and three flag bytes. Because every field is final, the Parcel constructor is
 * the only way to build one in code.
 */
package ru.rentazo.ukclient.data.net.model.release.serviceinvoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ServicesInvoice implements Parcelable {
    @SerializedName("guid")
    private final String guid;
    @SerializedName("number")
    private final String number;
    @SerializedName("time")
    private final Date time;
    @SerializedName("year")
    private final int year;
    @SerializedName("month")
    private final int month;
    @SerializedName("amount")
    private final float amount;
    @SerializedName("isCR")
    private final boolean isCr;
    @SerializedName("hasPdf")
    private final boolean hasPdf;
    @SerializedName("hasQRCode")
    private final boolean hasQr;

    protected ServicesInvoice(Parcel in) {
        this.guid = in.readString();
        this.number = in.readString();
        // A stored value of -1 marks a missing time. Otherwise the long holds epoch milliseconds.
        long timeMilles = in.readLong();
        this.time = timeMilles == -1L ? null : new Date(timeMilles);
        this.year = in.readInt();
        this.month = in.readInt();
        this.amount = in.readFloat();
        // Each flag was written as a single byte, 1 or 0, so any non-zero byte reads back as true.
        this.isCr = in.readByte() != 0;
        this.hasPdf = in.readByte() != 0;
        this.hasQr = in.readByte() != 0;
    }

    public String getGuid() {
        return guid;
    }

    public String getNumber() {
        return number;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public Date getTime() {
        return time;
    }

    public float getAmount() {
        return amount;
    }

    public boolean isCr() {
        return isCr;
    }

    public boolean hasPdf() {
        return hasPdf;
    }

    public boolean hasQr() {
        return hasQr;
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparcelling. It delegates to
     * the Parcel constructor.
     */
    public static final Creator<ServicesInvoice> CREATOR = new Creator<ServicesInvoice>() {
        @Override
        public ServicesInvoice createFromParcel(Parcel in) {
            return new ServicesInvoice(in);
        }

        @Override
        public ServicesInvoice[] newArray(int size) {
            return new ServicesInvoice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(guid);
        parcel.writeString(number);
        // A null time is written as -1L so that the reader can tell it apart from a real timestamp
        // and restore null.
        parcel.writeLong(time == null ? -1L : time.getTime());
        parcel.writeInt(year);
        parcel.writeInt(month);
        parcel.writeFloat(amount);
        parcel.writeByte((byte) (isCr ? 1 : 0));
        parcel.writeByte((byte) (hasPdf ? 1 : 0));
        parcel.writeByte((byte) (hasQr ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public String toString() {
        return "ServicesInvoice{" +
                "guid='" + guid + '\'' +
                ", number='" + number + '\'' +
                ", time=" + time +
                ", year=" + year +
                ", month=" + month +
                ", amount=" + amount +
                ", isCr=" + isCr +
                ", hasPdf=" + hasPdf +
                ", hasQr=" + hasQr +
                '}';
    }
}
