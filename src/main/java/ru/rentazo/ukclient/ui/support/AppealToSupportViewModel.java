/*
 * Sends a support appeal through the shared data manager and publishes the outcome for the
 * fragment. The progress flag is set before the request, and results are handled on the Android
 * main thread. Success posts Pair(message, null). A FieldValidateException posts Pair(null, field
 * errors) and hides progress. Other errors go to toSendMessage. The subscription is added to
 * disposables.
 */
package ru.rentazo.ukclient.ui.support;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.acs.request.support.AppealToSupport;
import ru.rentazo.ukclient.data.net.model.acs.succesform.SuccessMessage;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.data.net.model.error.FieldValidateException;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

/**
 * ViewModel of fragment for sending message to the support service.
 */
public class AppealToSupportViewModel extends BaseViewModel {
    /**
     * Each posted Pair has exactly one non-null side: the success message or the server's field
     * errors.
     */
    private final MutableLiveData<Pair<SuccessMessage, List<ErrorField>>> successMessageLiveData
            = new MutableLiveData<>();

    LiveData<Person> getPerson() {
        // The person comes from the app-wide shared data manager, so this view model only exposes
        // it.
        return ThisApp.getApp().sharedDataManager().getPersonLiveData();
    }

    LiveData<Pair<SuccessMessage, List<ErrorField>>> getSuccessMessageLiveData() {
        return successMessageLiveData;
    }

    /**
     * Sending message to the support service.
     *
     * @param data appeal data.
     */
    void postAppealToSupport(AppealToSupport data) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().sendAppealToSupport(data)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(successMessage -> {
                                    successMessageLiveData.setValue(new Pair<>(successMessage, null));
                                    isProgressVisibleLiveData.setValue(false);
                                }, throwable -> {
                                    if (throwable instanceof FieldValidateException) {
                                        successMessageLiveData.setValue(
                                                new Pair<>(null, ((FieldValidateException)
                                                        throwable).getErrorFields()));
                                        isProgressVisibleLiveData.setValue(false);
                                    } else {
                                        // Errors other than field validation are passed on as a
                                        // plain message text.
                                        toSendMessage(throwable.getMessage());
                                    }
                                }));
    }
}
