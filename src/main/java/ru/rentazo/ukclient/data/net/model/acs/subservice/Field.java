package ru.rentazo.ukclient.data.net.model.acs.subservice;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One field of a service form. type is one of text, textarea, integer, number, phone, email,
 * password, date, time, datetime, coordinates, dropdown, boolean, photo, file, link or html; name
 * is the form part it is sent under. The entered value lives in the transient fields below.
 */
public class Field implements Parcelable {

    @Expose
    @SerializedName("type")
    private final String type;

    @Expose
    @SerializedName("name")
    private final String name;

    @Expose
    @SerializedName("label")
    private final String label;

    @Expose
    @SerializedName("required")
    private final boolean required;

    @Expose
    @SerializedName("multiple")
    private final boolean multiple;

    @Expose
    @SerializedName("options")
    private final List<Option> options;

    /**
     * Address shown by a link field.
     */
    @Expose
    @SerializedName("url")
    private final String url;

    /**
     * Markup shown by an html field.
     */
    @Expose
    @SerializedName("html")
    private final String html;

    /**
     * Value of a text-like field or of a single-choice dropdown. Transient, like the two below, so
     * Gson neither reads nor writes it, and it is not parcelled.
     */
    private transient String stringFieldValue;

    /**
     * Value of a boolean field. It is false until set, and it comes back false after unparcelling
     * because it is never written.
     */
    private transient boolean booleanFieldValue;

    /**
     * Local Uris of the files picked for a photo or file field.
     */
    private transient List<Uri> path;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }

    /**
     * Null until the user enters something, since Gson never fills a transient field.
     */
    public String getStringFieldValue() {
        return stringFieldValue;
    }

    public void setStringFieldValue(String stringFieldValue) {
        this.stringFieldValue = stringFieldValue;
    }

    public boolean isBooleanFieldValue() {
        return booleanFieldValue;
    }

    public void setBooleanFieldValue(boolean booleanFieldValue) {
        this.booleanFieldValue = booleanFieldValue;
    }

    public List<Uri> getPath() {
        return path;
    }

    public void setPath(List<Uri> path) {
        this.path = path;
    }

    /**
     * Labels of the checked options joined with ", " (empty when none is checked), or null when the
     * field has no options.
     */
    public String getTitlesSelectedItems() {
        // Returning null here, rather than an empty string, lets callers tell a field with no
        // options from one with nothing checked.
        if (options == null) return null;
        return options.stream()
                .filter(Option::isChecked)
                .map(Option::getLabel)
                .collect(Collectors.joining(", "));
    }

    /**
     * Read order must mirror writeToParcel: the strings, the two flags as bytes, the options, then
     * url and html. A fresh options list is always created, so it is never null after unparcelling.
     */
    protected Field(Parcel in) {
        type = in.readString();
        name = in.readString();
        label = in.readString();
        required = in.readByte() != 0;
        multiple = in.readByte() != 0;
        options = new ArrayList<>();
        // If options was null when written, the list read back is empty, not null. After a parcel
        // round trip getTitlesSelectedItems then gives "" where it gave null before.
        in.readTypedList(options, Option.CREATOR);
        url = in.readString();
        html = in.readString();
    }

    /**
     * stringFieldValue, booleanFieldValue and path are not written, so any value the user entered
     * is lost when the field passes through a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(label);
        // Each flag takes one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeByte((byte) (multiple ? 1 : 0));
        dest.writeTypedList(options);
        dest.writeString(url);
        dest.writeString(html);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };
}
