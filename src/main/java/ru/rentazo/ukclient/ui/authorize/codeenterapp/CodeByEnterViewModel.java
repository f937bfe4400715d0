/*
 * Sends the phone number and the entered code for validation and publishes the outcome through
 * personLiveData as a pair. The first slot holds the Person on success; the second holds field
 * errors from a FieldValidateException. setNumberPhone must be called before
 * onSendCodeButtonClick; otherwise a fixed "numberPhone == null" message is sent, and the fragment
 * matches that text.
 */
package ru.rentazo.ukclient.ui.authorize.codeenterapp;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirmValidate;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.data.net.model.error.FieldValidateException;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class CodeByEnterViewModel extends BaseViewModel {


    /**
     * At most one side of the pair is set; the other is null.
     */
    private final MutableLiveData<Pair<Person, List<ErrorField>>> personLiveData = new MutableLiveData<>();


    private String numberPhone;


    public LiveData<Pair<Person, List<ErrorField>>> getPersonLiveData() {
        return personLiveData;
    }


    public void setNumberPhone(String numberPhone) {
        this.numberPhone = numberPhone;
    }


    void onSendCodeButtonClick(String code) {
        if (numberPhone == null) {
            // SendCodeByEnterAppFragment.executeMessage compares against this exact text, so the
            // two must change together.
            toSendMessage("numberPhone == null");
            return;
        }

        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().sendValidateCode(
                        new PhoneConfirmValidate(numberPhone, code))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(person -> {
                    personLiveData.setValue(new Pair<>(person, null));
                    isProgressVisibleLiveData.setValue(false);
                },
                e -> {
                    // Only FieldValidateException becomes a field-error pair; any other error goes
                    // to the message channel as its message text.
                    if (e instanceof FieldValidateException) {
                        personLiveData.setValue(
                                new Pair<>(null, ((FieldValidateException) e).getErrorFields()));
                        isProgressVisibleLiveData.setValue(false);
                    } else {
                        toSendMessage(e.getMessage());
                    }
                }));
    }
}
