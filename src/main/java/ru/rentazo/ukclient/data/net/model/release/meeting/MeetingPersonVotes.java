/*
 * Holds one user's yes, no and abstained choices for the agenda value passed to the public
 * constructor. That value is final, while the three flags start false and change through their
 * setters, each of which touches only its own flag. The object is written to and read from a
 * Parcel in the order agenda, yes, no, abstained, and MeetingAgenda carries it as a nested
 * Parcelable.
 */
package ru.rentazo.ukclient.data.net.model.release.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

/**
 * Модель голосов пользователя в рамках собрания собственников
 *
 */
public class MeetingPersonVotes implements Parcelable {
    public static final Creator<MeetingPersonVotes> CREATOR = new Creator<MeetingPersonVotes>() {
        @Override
        public MeetingPersonVotes createFromParcel(Parcel in) {
            return new MeetingPersonVotes(in);
        }

        @Override
        public MeetingPersonVotes[] newArray(int size) {
            return new MeetingPersonVotes[size];
        }
    };
    private final int agenda;
    private boolean voteYes;
    private boolean voteNo;
    private boolean voteAbstained;

    /**
     * The flags keep Java's default of false, so a new object records no choice until a setter
     * runs.
     */
    public MeetingPersonVotes(int agenda) {
        this.agenda = agenda;
    }

    /**
     * Reads agenda first and then one byte per flag, mirroring writeToParcel; any nonzero byte
     * means true.
     */
    protected MeetingPersonVotes(Parcel in) {
        agenda = in.readInt();
        voteYes = in.readByte() != 0;
        voteNo = in.readByte() != 0;
        voteAbstained = in.readByte() != 0;
    }

    public int getAgenda() {
        return agenda;
    }

    public boolean isVoteYes() {
        return voteYes;
    }

    public boolean isVoteNo() {
        return voteNo;
    }

    public boolean isVoteAbstained() {
        return voteAbstained;
    }

    public void setVoteYes(boolean voteYes) {
        this.voteYes = voteYes;
    }

    public void setVoteNo(boolean voteNo) {
        this.voteNo = voteNo;
    }

    public void setVoteAbstained(boolean voteAbstained) {
        this.voteAbstained = voteAbstained;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(agenda);
        dest.writeByte((byte) (voteYes ? 1 : 0));
        dest.writeByte((byte) (voteNo ? 1 : 0));
        dest.writeByte((byte) (voteAbstained ? 1 : 0));
    }

    @Override
    public String toString() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }
}
