/*
 * Models one owners' meeting: its identifiers, a date for each stage, a set of boolean flags, and
 * nested Parcelable objects for the building, status, type, form, agendas and initiators. Every
 * field except agendas is final, so after construction only setAgendas can replace anything. The
 * object moves between Android components as a Parcel: writeToParcel writes all fields in one
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. toString renders the object as JSON with Gson.
 */
package ru.rentazo.ukclient.data.net.model.release.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.rentazo.ukclient.data.net.model.release.building.Building;
import ru.rentazo.ukclient.data.net.model.release.status.Status;

/**
 * Собрания
 *
 */
public class Meeting implements Parcelable {
    /**
     * Hands the Parcel to the protected constructor; Android calls newArray when it reads arrays
     * of meetings.
     */
    public static final Creator <Meeting> CREATOR = new Creator <Meeting>() {
        @Override
        public Meeting createFromParcel(Parcel in) {
            return new Meeting(in);
        }

        @Override
        public Meeting[] newArray(int size) {
            return new Meeting[size];
        }
    };
    /**
     * Идентификатор собрания
     */
    private final long id;
    /**
     * Guid
     */
    private final String guid;
    /**
     * Номер собрания
     */
    private final String number;
    /**
     * Дата и время проведения собирания
     */
    private final Date time;
    /**
     * Приоритет собрания
     */
    private final boolean priority;
    /**
     * Наименование собрания
     */
    private final String name;
    /**
     * Место голосования
     */
    private final String placeVoting;
    /**
     * Место подсчета голосов
     */
    private final String placeResolution;
    /**
     * Начало очного этапа
     */
    private final Date timeBeginO;
    /**
     * Начало заочного этапа
     */
    private final Date timeBeginZ;
    /**
     * Окончание заочного этапа
     */
    private final Date timeEndZ;
    /**
     * Начало этапа подсчета голосов
     */
    private final Date timeBeginR;
    /**
     * Окончание этапа подсчета голосов
     */
    private final Date timeEndR;
    /**
     * Признак наличия очного этапа
     */
    private final boolean isO;
    /**
     * Признак наличия заочного этапа
     */
    private final boolean isZ;
    /**
     * Признак наличия очно/заочного этапа
     */
    private final boolean isOZ;
    /**
     * Признак проведения выборов
     */
    private final boolean isE;
    /**
     * Признак проведения подсчета голосов
     */
    private final boolean isR;
    /**
     * Признак годового собрания
     */
    private final boolean isAnnual;
    /**
     * Признак завершения собрания
     */
    private final boolean isEnded;
    /**
     * Признак возможности голосования для текущей сессии
     */
    private final boolean isVoteable;
    /**
     * Признак того, что текущий лицевой имеет право голосовать в рамках данного собрания
     */
    private final boolean isVoter;
    /**
     * Признак того, что на данное собрание лицевой уже проголосовал
     */
    private final boolean isVoted;
    /**
     * Дом
     */
    private final Building building;
    /**
     * Статус события
     */
    private final Status status;
    /**
     * Тип собрания
     */
    private final TypeMeeting type;
    /**
     * Форма проведения собрания: очная, очно-заочная
     */
    private final FormOfConduct form;
    /**
     * Список повесток
     */
    private List<MeetingAgenda> agendas;

    /**
     * Инициаторы собрания
     */
    private final List <MeetingInitiator> initiators;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read and corrupts the object.
     */
    protected Meeting(Parcel in) {
        id = in.readLong();
        guid = in.readString();
        number = in.readString();
        // Dates travel as epoch milliseconds with -1 standing for null: a written -1 gives time ==
        // null, while 1000 gives a Date one second after the epoch.
        long tmpTime = in.readLong();
        time = tmpTime != -1 ? new Date(tmpTime) : null;
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads as
        // true.
        priority = in.readByte() != 0;
        name = in.readString();
        placeVoting = in.readString();
        placeResolution = in.readString();
        // Each stage date uses the same -1-for-null encoding, in the order timeBeginO, timeBeginZ,
        // timeEndZ, timeBeginR, timeEndR.
        long tmpTimeBeginO = in.readLong();
        timeBeginO = tmpTimeBeginO != -1 ? new Date(tmpTimeBeginO) : null;
        long tmpTimeBeginZ = in.readLong();
        timeBeginZ = tmpTimeBeginZ != -1 ? new Date(tmpTimeBeginZ) : null;
        long tmpTimeEndZ = in.readLong();
        timeEndZ = tmpTimeEndZ != -1 ? new Date(tmpTimeEndZ) : null;
        long tmpTimeBeginR = in.readLong();
        timeBeginR = tmpTimeBeginR != -1 ? new Date(tmpTimeBeginR) : null;
        long tmpTimeEndR = in.readLong();
        timeEndR = tmpTimeEndR != -1 ? new Date(tmpTimeEndR) : null;
        // The ten flags follow one byte each, in the fixed order isO through isVoted.
        isO = in.readByte() != 0;
        isZ = in.readByte() != 0;
        isOZ = in.readByte() != 0;
        isE = in.readByte() != 0;
        isR = in.readByte() != 0;
        isAnnual = in.readByte() != 0;
        isEnded = in.readByte() != 0;
        isVoteable = in.readByte() != 0;
        isVoter = in.readByte() != 0;
        isVoted = in.readByte() != 0;
        // Each nested object is read with its own class's loader so its CREATOR can be found; a
        // null written by writeParcelable reads back as null.
        building = in.readParcelable(Building.class.getClassLoader());
        status = in.readParcelable(Status.class.getClassLoader());
        type = in.readParcelable(TypeMeeting.class.getClassLoader());
        form = in.readParcelable(FormOfConduct.class.getClassLoader());
        // Both lists start as new ArrayList instances that readTypedList fills through
        // MeetingAgenda.CREATOR and MeetingInitiator.CREATOR.
        agendas = new ArrayList<>();
        in.readTypedList(agendas, MeetingAgenda.CREATOR);
        initiators = new ArrayList<>();
        in.readTypedList(initiators, MeetingInitiator.CREATOR);
    }

    public long getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getNumber() {
        return number;
    }

    public Date getTime() {
        return time;
    }

    public boolean isPriority() {
        return priority;
    }

    public String getPlaceVoting() {
        return placeVoting;
    }

    public String getPlaceResolution() {
        return placeResolution;
    }

    public Date getTimeBeginO() {
        return timeBeginO;
    }

    public Date getTimeBeginZ() {
        return timeBeginZ;
    }

    public Date getTimeEndZ() {
        return timeEndZ;
    }

    public Date getTimeBeginR() {
        return timeBeginR;
    }

    public Date getTimeEndR() {
        return timeEndR;
    }

    public boolean isO() {
        return isO;
    }

    public boolean isZ() {
        return isZ;
    }

    public boolean isOZ() {
        return isOZ;
    }

    public boolean isE() {
        return isE;
    }

    public boolean isR() {
        return isR;
    }

    public boolean isAnnual() {
        return isAnnual;
    }

    public boolean isEnded() {
        return isEnded;
    }

    public boolean isVoteable() {
        return isVoteable;
    }

    public boolean isVoter() {
        return isVoter;
    }

    public boolean isVoted() {
        return isVoted;
    }

    public Building getBuilding() {
        return building;
    }

    public Status getStatusApi() {
        return status;
    }

    public TypeMeeting getType() {
        return type;
    }

    public FormOfConduct getForm() {
        return form;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this meeting's agendas.
     */
    public List<MeetingAgenda> getAgendas() {
        return agendas;
    }

    /**
     * Stores the given list reference as is; a later writeToParcel writes whatever that list then
     * holds.
     */
    public void setAgendas(List<MeetingAgenda> agendas) {
        this.agendas = agendas;
    }

    /**
     * Returns the stored list itself; the field is final, but its contents can still be changed
     * through this reference.
     */
    public List<MeetingInitiator> getInitiators() {
        return initiators;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes the fields to JSON; this Gson does not
        // serialize nulls, so null fields are left out.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the constructor reads: id, strings and time, the five stage dates, ten
     * flag bytes, four nested objects, then the two lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(guid);
        dest.writeString(number);
        // A null date is written as -1, which the constructor turns back into null.
        dest.writeLong(time != null ? time.getTime() : -1);
        dest.writeByte((byte) (priority ? 1 : 0));
        dest.writeString(name);
        dest.writeString(placeVoting);
        dest.writeString(placeResolution);
        dest.writeLong(timeBeginO != null ? timeBeginO.getTime() : -1);
        dest.writeLong(timeBeginZ != null ? timeBeginZ.getTime() : -1);
        dest.writeLong(timeEndZ != null ? timeEndZ.getTime() : -1);
        dest.writeLong(timeBeginR != null ? timeBeginR.getTime() : -1);
        dest.writeLong(timeEndR != null ? timeEndR.getTime() : -1);
        dest.writeByte((byte) (isO ? 1 : 0));
        dest.writeByte((byte) (isZ ? 1 : 0));
        dest.writeByte((byte) (isOZ ? 1 : 0));
        dest.writeByte((byte) (isE ? 1 : 0));
        dest.writeByte((byte) (isR ? 1 : 0));
        dest.writeByte((byte) (isAnnual ? 1 : 0));
        dest.writeByte((byte) (isEnded ? 1 : 0));
        dest.writeByte((byte) (isVoteable ? 1 : 0));
        dest.writeByte((byte) (isVoter ? 1 : 0));
        dest.writeByte((byte) (isVoted ? 1 : 0));
        // The same flags are passed on to each nested object.
        dest.writeParcelable(building, flags);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(type, flags);
        dest.writeParcelable(form, flags);
        // writeTypedList writes a count and then each element's own parcel data, matching
        // readTypedList in the constructor.
        dest.writeTypedList(agendas);
        dest.writeTypedList(initiators);
    }
}
