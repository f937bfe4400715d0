package ru.rentazo.ukclient.data.net.model.release.appeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Пункт справочника типов обращений. A node that is not a leaf opens the next level, requested
 * with its value as the parent id.
 */
public class Option implements Parcelable {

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

    /**
     * Идентификатор типа
     */
    @SerializedName("value")
    private final int value;

    /**
     * Наименование типа
     */
    @SerializedName("text")
    private final String text;

    /**
     * Конечный пункт (без вложенных типов)
     */
    @SerializedName("isLeaf")
    private final boolean isLeaf;

    /**
     * The fields are read in the same value, text, leaf order that writeToParcel writes them.
     */
    protected Option(Parcel in) {
        // value is a primitive, so a reply without the value key leaves it at 0. That cannot be
        // told apart from a real id of 0.
        value = in.readInt();
        text = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        isLeaf = in.readByte() != 0;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        dest.writeString(text);
        dest.writeByte((byte) (isLeaf ? 1 : 0));
    }
}
