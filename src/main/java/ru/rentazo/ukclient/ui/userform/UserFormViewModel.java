/*
 * Holds the profile form's state. The cached person is taken directly from the app's shared data
 * manager. The result of sending the form is published as a pair of a success flag and server
 * field errors. onSendFormButtonClick turns on progress, sends the form, moves the result to the
 * main thread and keeps the subscription in the base class's disposables.
 */
package ru.rentazo.ukclient.ui.userform;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.acs.request.userform.UserForm;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.data.net.model.error.FieldValidateException;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class UserFormViewModel extends BaseViewModel {
    /**
     * Holds (true, null) after a save, (false, errors) after a field validation failure, and null
     * once cleared.
     */
    private final MutableLiveData<Pair<Boolean, List<ErrorField>>> successUpdateLiveData = new MutableLiveData<>();

    /**
     * Not stored here; each call returns the app-wide person stream from the shared data manager.
     */
    public LiveData<Person> getPersonLiveData() {
        return ThisApp.getApp().sharedDataManager().getPersonLiveData();
    }

    public LiveData<Pair<Boolean, List<ErrorField>>> getSuccessUpdateLiveData() {
        return successUpdateLiveData;
    }

    @Override
    public void removeMessageObserversAndClearData(LifecycleOwner viewLifecycleOwner) {
        super.removeMessageObserversAndClearData(viewLifecycleOwner);
        // A result already handled is not handled again by the next view.
        successUpdateLiveData.setValue(null);
    }

    /**
     * The person sent back on success is not used; only the success flag is published. Success and
     * field validation failures both hide the progress indicator. Any other error passes only its
     * message text to toSendMessage.
     */
    void onSendFormButtonClick(UserForm userForm) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().sendPersonProfile(userForm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(person -> {
                            successUpdateLiveData.setValue(new Pair<>(true, null));
                            isProgressVisibleLiveData.setValue(false);
                        },
                        throwable -> {
                            if (throwable instanceof FieldValidateException) {
                                successUpdateLiveData.setValue(new Pair<>(false, ((FieldValidateException) throwable).getErrorFields()));
                                isProgressVisibleLiveData.setValue(false);
                            } else {
                                toSendMessage(throwable.getMessage());
                            }
                        }));
    }
}
