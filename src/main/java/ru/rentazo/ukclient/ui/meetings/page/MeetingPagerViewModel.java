/*
 * Loads one meeting for the pager fragment and publishes it through LiveData, together with the
 * progress and message streams inherited from the base view model. Each subscription is added to
 * the shared disposables.
 */
package ru.rentazo.ukclient.ui.meetings.page;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class MeetingPagerViewModel extends BaseViewModel {

    private final MutableLiveData<Meeting> meetingLiveData = new MutableLiveData<>();

    LiveData<Meeting> getMeetingLiveData() {
        return meetingLiveData;
    }

    /**
     * Progress is turned on before the request. The reply's value becomes the meeting and its
     * string is sent as a message; on error only the exception message is sent.
     */
    void getMeeting(String guidMeeting) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().getMeeting(guidMeeting)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> { meetingLiveData.setValue(reply.getValue()); toSendMessage(reply.getString()); }
                        , e -> toSendMessage(e.getMessage()))
        );
    }
}
