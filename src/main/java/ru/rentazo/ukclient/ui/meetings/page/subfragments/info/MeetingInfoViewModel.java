/*
 * Holds the meeting and the downloaded bulletin file as LiveData for the info screen.
 * setMeetingLiveData is called once per fragment creation. requestMeetingBulletin uses that
 * meeting's guid to fetch the saved ".docx" file and then publishes it to fileLiveData.
 */
package ru.rentazo.ukclient.ui.meetings.page.subfragments.info;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class MeetingInfoViewModel extends BaseViewModel {

    private final MutableLiveData<Meeting> meetingLiveData;
    private final MutableLiveData<File> fileLiveData;

    public MeetingInfoViewModel() {
        super();

        meetingLiveData = new MutableLiveData<>();
        fileLiveData = new MutableLiveData<>();
    }

    void setMeetingLiveData(Meeting meeting) {
        meetingLiveData.setValue(meeting);
    }

    public LiveData<Meeting> getMeetingLiveData() {
        return meetingLiveData;
    }

    public LiveData<File> getFileLiveData() {
        return fileLiveData;
    }

    /**
     * Does nothing without a meeting, since the guid is needed for the lookup.
     */
    void requestMeetingBulletin() {
        if (meetingLiveData.getValue() == null)
            return;

        isProgressVisibleLiveData.setValue(true);

        // The subscription is added to disposables, and results are moved to the main thread,
        // because LiveData.setValue must be called there. Only the success path hides the progress
        // indicator. A failure passes the error text to toSendMessage.
        disposables.add(ThisApp.getApp().sharedDataManager().
                getSavedFile(meetingLiveData.getValue().getGuid(), ".docx").
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(file -> {
                    fileLiveData.setValue(file);
                    isProgressVisibleLiveData.setValue(false);
                }, e -> toSendMessage(e.getMessage())));
    }
}
