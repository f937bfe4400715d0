/*
 * Sends a phone number and a confirmation method to the shared data manager and reports the result
 * as a pair. The phone goes in the first slot on success. The validation errors go in the second
 * slot when the request fails with a FieldValidateException.
 */
package ru.rentazo.ukclient.ui.authorize.enterapp;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirm;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.data.net.model.error.FieldValidateException;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class EnterAppViewModel extends BaseViewModel {
    private final MutableLiveData<Pair<String, List<ErrorField>>> phoneLiveData = new MutableLiveData<>();

    public LiveData<Pair<String, List<ErrorField>>> getPhoneLiveData() {
        return phoneLiveData;
    }

    void getConfirmPhoneCode(String phone, String confirmMethod) {
        // Results are observed on the main thread, which setValue requires. Any failure other than
        // a FieldValidateException is sent as a message through the base class instead of as a
        // pair.
        disposables.add(ThisApp.getApp().sharedDataManager().getConfirmPhoneCode(new PhoneConfirm(phone, confirmMethod))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            phoneLiveData.setValue(new Pair<>(phone, null));
                            isProgressVisibleLiveData.setValue(false);
                        },
                        (e) -> {
                            if (e instanceof FieldValidateException) {
                                FieldValidateException errorFields = (FieldValidateException) e;
                                phoneLiveData.setValue(new Pair<>(null, errorFields.getErrorFields()));
                                isProgressVisibleLiveData.setValue(false);
                            } else
                                toSendMessage(e.getMessage());
                        }));
    }
}
