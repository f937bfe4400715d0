/*
 * Holds the meeting being voted on and makes two network calls: one requests an SMS code and one
 * posts the votes with that code. Both calls turn on the progress flag, observe results on the
 * main thread, and report the outcome through toSendMessage. On success they send the fixed
 * strings that the fragment matches; on failure they send the error's message. Subscriptions are
 * added to the inherited disposables.
 */
package ru.rentazo.ukclient.ui.meetings.vote;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.data.net.model.release.meeting.MeetingAgenda;
import ru.rentazo.ukclient.data.net.model.release.request.meetings.MeetingPostVotesRequest;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;
import ru.rentazo.ukclient.utils.Logger;

public class MeetingVoteViewModel extends BaseViewModel {

    private final Logger logger = Logger.create(getClass());

    private final MutableLiveData<Meeting> mutableLiveData = new MutableLiveData<>();

    public LiveData<Meeting> getMeetingLiveData() {
        return mutableLiveData;
    }

    @MainThread
    void setMeetingLiveData(Meeting meeting) {
        mutableLiveData.setValue(meeting);
    }

    @MainThread
    void requestGetSms() {
        Meeting meeting = mutableLiveData.getValue();
        // Without a meeting or its guid the call returns early and progress is never turned on.
        if (meeting == null || meeting.getGuid() == null)
            return;
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().getMeetingVoteSms(meeting.getGuid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> toSendMessage("success answer"),
                        errorMessage -> toSendMessage(errorMessage.getMessage())));
    }

    @MainThread
    void postVotes(List<MeetingAgenda> meetingAgendas, String smsCode) {
        Meeting meeting = mutableLiveData.getValue();
        if (meeting == null)
            return;
        isProgressVisibleLiveData.setValue(true);
        // The adapter's agendas overwrite those of the stored meeting object itself before it is
        // wrapped in the request.
        meeting.setAgendas(meetingAgendas);
        disposables.add(ThisApp.getApp().sharedDataManager()
                .postMeetingVotes(new MeetingPostVotesRequest(smsCode, meeting))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> toSendMessage("performed"), errorMessage -> toSendMessage(errorMessage.getMessage())));
    }

}
