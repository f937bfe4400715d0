package ru.rentazo.ukclient.data.net.model.acs.subservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of a dropdown form field: label is shown, value is sent.
 */
public class Option implements Parcelable {

    @Expose
    @SerializedName("label")
    private final String label;

    @Expose
    @SerializedName("value")
    private final String value;

    /**
     * Whether the user ticked this choice in a multi-select field. Transient, so Gson neither
     * reads nor writes it, but it travels in the parcel so the dialog shows the earlier ticks.
     */
    private transient boolean checked;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    /**
     * False for every freshly parsed option, since Gson never sets a transient field. Only
     * setChecked or a parcel sets it.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Read order must mirror writeToParcel: label, value, then checked as a byte.
     */
    protected Option(Parcel in) {
        label = in.readString();
        value = in.readString();
        // Any non-zero byte reads as ticked; writeToParcel only ever writes 1 or 0.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
