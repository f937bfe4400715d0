package ru.rentazo.ukclient.ui.root.meter;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * данные для варианта "с тарификацией".
 */
public class InputValue implements Parcelable {
    // номер зоны тарификации
    private final int zone;
    // последнее значение по зоне
    private final float lastValue;
    // передаем этот параметр из PersonalMeter о каждой зоне
    private int decimals;
    // введенное значение по зоне. -1 - не вводится
    private float value = -1;
    // uri фото, при котором значение введено
    private Uri uri;
    // для поля ввода
    private String enteringValue;

    public InputValue(int zone, String lastValue, int decimals) {
        this.zone = zone;
        // A null last value becomes 0. A non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        this.lastValue = lastValue != null ?
                Float.parseFloat(lastValue) : 0f;
        this.decimals = decimals;
    }

    /**
     * Fields are read in the same order writeToParcel writes them. enteringValue is not in the
     * parcel, so it is null after restore.
     */
    protected InputValue(Parcel in) {
        zone = in.readInt();
        lastValue = in.readFloat();
        value = in.readFloat();
        decimals = in.readInt();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * конструктор копирования.
     *
     * @param inputValue объект которого копируем.
     */
    public InputValue(InputValue inputValue) {
        // Copies zone, lastValue, decimals, value and uri. enteringValue keeps its field
        // default (null) in the copy.
        zone = inputValue.zone;
        lastValue = inputValue.lastValue;
        decimals = inputValue.decimals;
        value = inputValue.value;
        uri = inputValue.uri;
    }

    public int getZone() {
        return zone;
    }

    public float getLastValue() {
        return lastValue;
    }

    /**
     * Returns -1 while no value has been entered for this zone.
     */
    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getDecimals() {
        return decimals;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getEnteringValue() {
        return enteringValue;
    }

    public void setEnteringValue(String enteringValue) {
        this.enteringValue = enteringValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(zone);
        parcel.writeFloat(lastValue);
        parcel.writeFloat(value);
        parcel.writeInt(decimals);
        parcel.writeParcelable(uri, i);
    }

    public static final Creator<InputValue> CREATOR = new Creator<InputValue>() {
        @Override
        public InputValue createFromParcel(Parcel in) {
            return new InputValue(in);
        }

        @Override
        public InputValue[] newArray(int size) {
            return new InputValue[size];
        }
    };

    /**
     * создает копию.
     *
     * @return возвращает копию себя
     */
    public InputValue copy() {
        // Builds the copy with the copy constructor, so it carries only the fields that
        // constructor sets.
        return new InputValue(this);
    }

    @Override
    public String toString() {
        return "InputValue{" +
                "zone=" + zone +
                ", lastValue=" + lastValue +
                ", value=" + value +
                ", enteringValue='" + enteringValue + '\'' +
                ", decimals=" + decimals +
                ", uri=" + uri +
                '}';
    }
}
