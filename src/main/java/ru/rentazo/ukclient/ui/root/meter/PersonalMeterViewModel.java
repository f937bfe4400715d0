/*
 * Holds the meter shown by the meter screen and can fetch one by guid from the app's shared data
 * manager. The fetched result is observed on the main thread, as LiveData.setValue requires, and
 * its subscription is kept in the inherited disposables.
 */
package ru.rentazo.ukclient.ui.root.meter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

/**
 * viewmodel прибора учета
 * <p>
 * messageLiveData - live data для вывода сообщений
 * isProgressVisibleLiveData - показать-скрыть прогресс
 */
public class PersonalMeterViewModel extends BaseViewModel {
    private final MutableLiveData<PersonalMeter> personalMeterLiveData = new MutableLiveData<>();

    public LiveData<PersonalMeter> getPersonalMeterLiveData() {
        return personalMeterLiveData;
    }

    void setPersonalMeter(PersonalMeter personalMeter) {
        personalMeterLiveData.setValue(personalMeter);
    }

    void getPersonalMeter(String guid) {
        // Progress is shown before the request starts. The reply's value becomes the meter and its
        // string goes to toSendMessage, while an error passes only its message.
        isProgressVisibleLiveData.setValue(true);
        disposables.add(
                ThisApp.getApp().sharedDataManager().getPersonalMeter(guid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(reply -> {
                                    personalMeterLiveData.setValue(reply.getValue());
                                    toSendMessage(reply.getString());
                                },
                                error -> toSendMessage(error.getMessage())
                        ));
    }
}
