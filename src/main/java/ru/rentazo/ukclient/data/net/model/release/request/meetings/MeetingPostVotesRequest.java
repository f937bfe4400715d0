/*
 * Immutable holder that pairs an SMS confirmation code with the Meeting whose votes are being
 * sent. It carries no serialization annotations and exposes both values through getters.
 */
package ru.rentazo.ukclient.data.net.model.release.request.meetings;

import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;

public class MeetingPostVotesRequest {

    private final String smsCode;
    private final Meeting meeting;

    public MeetingPostVotesRequest(String smsCode, Meeting meeting) {
        this.smsCode = smsCode;
        this.meeting = meeting;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public Meeting getMeeting() {
        return meeting;
    }
}
