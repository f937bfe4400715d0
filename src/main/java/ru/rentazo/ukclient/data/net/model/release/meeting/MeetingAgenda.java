/*
 * Models one agenda question of a meeting: id, number, question text, vote counts and percentages
 * for yes, no, abstained and total, the votesRequired text, the result flag, and the user's votes
 * as a MeetingPersonVotes. All fields except meetingPersonVotes are final, so
 * setMeetingPersonVotes is the only mutator. Instances travel between Android components as
 * Parcels, written and read field by field in one fixed order, and toString renders them as JSON
 * including null fields.
 */
package ru.rentazo.ukclient.data.net.model.release.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

/**
 * Повестка собрания
 *
 */
public class MeetingAgenda implements Parcelable {
    /**
     * Rebuilds agendas from a Parcel; Meeting passes this creator to readTypedList to refill its
     * agenda list.
     */
    public static final Creator<MeetingAgenda> CREATOR = new Creator <MeetingAgenda>() {
        @Override
        public MeetingAgenda createFromParcel(Parcel in) {
            return new MeetingAgenda(in);
        }

        @Override
        public MeetingAgenda[] newArray(int size) {
            return new MeetingAgenda[size];
        }
    };
    /**
     * Идентификатор
     */
    private final int id;
    /**
     * Номер
     */
    private final int number;
    /**
     * Название вопроса повестки
     */
    private final String text;
    /**
     * Количество голосов ЗА
     */
    private final float countYes;

    /**
     * Проценты голосов ЗА
     */
    private final float countYesPercents;

    /**
     * Количество голосов ПРОТИВ
     */
    private final float countNo;

    /**
     * Проценты голосов ПРОТИВ
     */
    private final float countNoPercents;

    /**
     * Количество голосов воздержались
     */
    private final float countAbstained;

    /**
     * Проценты голосов воздержались
     */
    private final float countAbstainedPercents;

    /**
     * Количество всего проголосовало
     */
    private final float countTotal;

    /**
     * Всего проголосовали процентов
     */
    private final float countTotalPercents;

    /**
     * Достигнутое в результате голосования решение
     */
    private final String votesRequired;
    /**
     * Результат голосования
     */
    private final boolean voteResult;
    /**
     * Проголосовал ли пользователь по данному пункту
     */
    private MeetingPersonVotes meetingPersonVotes;

    /**
     * Reads in the exact order writeToParcel writes; the eight floats must stay paired as count
     * then percentage for yes, no, abstained and total, or values land in the wrong fields.
     */
    protected MeetingAgenda(Parcel in) {
        id = in.readInt();
        number = in.readInt();
        text = in.readString();
        // Counts are floats rather than ints, so a value such as 12.5 survives the round trip
        // unchanged.
        countYes = in.readFloat();
        countYesPercents = in.readFloat();
        countNo = in.readFloat();
        countNoPercents = in.readFloat();
        countAbstained = in.readFloat();
        countAbstainedPercents = in.readFloat();
        countTotal = in.readFloat();
        countTotalPercents = in.readFloat();
        votesRequired = in.readString();
        voteResult = in.readByte() != 0;
        // Read last, matching its position in writeToParcel; a null written by writeParcelable
        // comes back as null.
        meetingPersonVotes = in.readParcelable(MeetingPersonVotes.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    public String getVotesRequired() {
        return votesRequired;
    }

    public boolean isVoteResult() {
        return voteResult;
    }

    public MeetingPersonVotes getMeetingPersonVotes() {
        return meetingPersonVotes;
    }

    /**
     * Attaches or replaces the user's vote object, which the next writeToParcel then includes.
     */
    public void setMeetingPersonVotes(MeetingPersonVotes meetingPersonVotes) {
        this.meetingPersonVotes = meetingPersonVotes;
    }

    public float getCountYes() {
        return countYes;
    }

    public float getCountYesPercents() {
        return countYesPercents;
    }

    public float getCountNo() {
        return countNo;
    }

    public float getCountNoPercents() {
        return countNoPercents;
    }

    public float getCountAbstained() {
        return countAbstained;
    }

    public float getCountAbstainedPercents() {
        return countAbstainedPercents;
    }

    public float getCountTotal() {
        return countTotal;
    }

    public float getCountTotalPercents() {
        return countTotalPercents;
    }

    @Override
    public String toString() {
        // serializeNulls keeps null fields in the JSON, so a null text or meetingPersonVotes
        // appears as null instead of being dropped as in Meeting.toString.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(number);
        dest.writeString(text);
        dest.writeFloat(countYes);
        dest.writeFloat(countYesPercents);
        dest.writeFloat(countNo);
        dest.writeFloat(countNoPercents);
        dest.writeFloat(countAbstained);
        dest.writeFloat(countAbstainedPercents);
        dest.writeFloat(countTotal);
        dest.writeFloat(countTotalPercents);
        dest.writeString(votesRequired);
        // voteResult goes as one byte, 1 or 0, and is read back with != 0.
        dest.writeByte((byte) (voteResult ? 1 : 0));
        dest.writeParcelable(meetingPersonVotes, flags);
    }
}
