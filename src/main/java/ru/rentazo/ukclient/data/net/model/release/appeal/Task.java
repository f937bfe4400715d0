/*
 * Holds one task of an appeal as read by Gson: its guid, the planned and actual completion times,
 * the doer and the completion text. There are no setters, so the fields are filled only by Gson or
 * by the Parcel constructor. writeToParcel and that constructor must follow the same order: doer,
 * guid, planned time, actual time, comment. Each Date travels as epoch milliseconds, with -1
 * standing for null.
 */
package ru.rentazo.ukclient.data.net.model.release.appeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Task  implements Parcelable {

    /**
     * Уникальный идентификатор задачи
     */
    @SerializedName("guid")
    private final String guid;

    /**
     * Дата-время планируемого выполнения по графику
     */
    @SerializedName("timeEndGuest")
    private final Date timeEndGuest;

    /**
     * Дата-время фактического выполнения
     */
    @SerializedName("timeEndActual")
    private final Date timeEndActual;

    /**
     * Исполнитель
     * @see User
     */
    @SerializedName("doer")
    private final User doer;

    /**
     * Текст завершения задачи
     */
    @SerializedName("completionComment")
    private final String completionComment;

    //------------------------------------------------------------------------------------------------------------------
    // Перегруженные методы интерфейса Parcelable
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The doer goes first as a nested Parcelable, so the constructor must read it first too.
        dest.writeParcelable(this.doer, flags);
        dest.writeString(this.guid);
        // For example, a planned time of 1000 ms after the epoch is written as 1000, while a null
        // date is written as -1.
        dest.writeLong(this.timeEndGuest != null ? this.timeEndGuest.getTime() : -1L);
        dest.writeLong(this.timeEndActual != null ? this.timeEndActual.getTime() : -1L);
        dest.writeString(this.completionComment);
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
    //------------------------------------------------------------------------------------------------------------------
    // Геттеры и сеттеры
    //------------------------------------------------------------------------------------------------------------------
    public String getGuid() {
        return guid;
    }

    public Date getTimeEndGuest() {
        return timeEndGuest;
    }

    public Date getTimeEndActual() {
        return timeEndActual;
    }

    public User getDoer() {
        return doer;
    }

    public String getCompletionComment() {
        return completionComment;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Конструкторы
    //------------------------------------------------------------------------------------------------------------------
    protected Task(Parcel in) {
        // The User class loader is passed because writeParcelable stored the class name and
        // readParcelable must resolve it.
        this.doer = in.readParcelable(User.class.getClassLoader());
        this.guid = in.readString();
        long _timeEndGuest = in.readLong();
        // Mirrors the write: -1 becomes null and any other value becomes a new Date with those
        // milliseconds, so 1000 returns a Date equal to the original.
        this.timeEndGuest = _timeEndGuest != -1L ? new Date(_timeEndGuest) : null;
        long _timeEndActual = in.readLong();
        this.timeEndActual = _timeEndActual != -1L ? new Date(_timeEndActual) : null;
        this.completionComment = in.readString();
    }

}
