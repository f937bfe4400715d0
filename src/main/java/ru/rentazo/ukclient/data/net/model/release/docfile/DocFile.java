/*
 * Describes a file attached to an entity. Guid, name, MIME type, size and upload time come from
 * JSON through Gson, while fullUrl and the last-element flag can be set later through their
 * setters. All seven values, including the two set locally, are carried through a Parcel, so they
 * survive being passed between Android components.
 */
package ru.rentazo.ukclient.data.net.model.release.docfile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Прикрепленные файлы к сущностям
 */
public class DocFile implements Parcelable {
    /**
     * Глобальный идентификатор файла
     */
    @SerializedName("guid")
    private String guid;

    /**
     * Наименование файла
     */
    @SerializedName("name")
    private String name;

    /**
     * Тип файла по mime
     */
    @SerializedName("mime")
    private String mime;

    /**
     * Размер файла
     */
    @SerializedName("size")
    private long size;

    /**
     * Дата/время загрузки файла
     */
    @SerializedName("time")
    private Date time;

    /**
     * Полная ссылка файл
     */
    private String fullUrl;

    /**
     * Признак последнего элемента в списке
     */
    private boolean isLastElement;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is guid, name, mime, size, time, fullUrl, last-element flag. The Parcel constructor
     * reads this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(name);
        dest.writeString(mime);
        dest.writeLong(size);
        // The Date goes through Java serialization rather than as a long, so null needs no
        // sentinel and comes back as null.
        dest.writeSerializable(time);
        dest.writeString(fullUrl);
        dest.writeByte((byte) (this.isLastElement ? 1 : 0));
    }

    /**
     * Android's entry point for rebuilding DocFile objects and arrays from a parcel.
     */
    public static final Creator<DocFile> CREATOR = new Creator<DocFile>() {
        @Override
        public DocFile createFromParcel(Parcel in) {
            return new DocFile(in);
        }

        @Override
        public DocFile[] newArray(int size) {
            return new DocFile[size];
        }
    };

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public Date getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getMime() {
        return mime;
    }

    public boolean isLastElement() {
        return isLastElement;
    }

    public void setLastElement(boolean lastElement) {
        isLastElement = lastElement;
    }

    /**
     * Reads mirror writeToParcel exactly.
     */
    protected DocFile(Parcel in) {
        this.guid = in.readString();
        this.name = in.readString();
        this.mime = in.readString();
        this.size = in.readLong();
        // readSerializable returns Object, hence the cast; it yields the Date written above, or
        // null.
        this.time = (Date) in.readSerializable();
        this.fullUrl = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes 1 or 0.
        this.isLastElement = in.readByte() != 0;
    }
}
