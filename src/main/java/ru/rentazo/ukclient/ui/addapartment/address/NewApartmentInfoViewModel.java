/*
 * Sends the filled-in apartment form and reports the outcome to AddNewApartmentInfoFragment. A
 * call turns progress on, sends the AddByAddress through the shared data manager, and publishes
 * the result into one LiveData: (account, null) on success, or (null, field errors) when the
 * request fails with FieldValidateException. Any other failure is forwarded as a text message
 * through the base class, and each subscription is kept in the base class's disposables.
 */
package ru.rentazo.ukclient.ui.addapartment.address;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByAddress;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.data.net.model.error.FieldValidateException;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

/**
 * Класс-наследник: {@link BaseViewModel}, предназначен для управлением LiveData в {@link AddNewApartmentInfoFragment}
 */
public class NewApartmentInfoViewModel extends BaseViewModel {

    /**
     * A single stream carries both outcomes, and the observer tells them apart by which half of
     * the pair is non-null.
     */
    private final MutableLiveData<Pair<LSAccount, List<ErrorField>>> lsAccountLiveData = new MutableLiveData<>();

    /**
     * Получение данных об отправке полной инфы об адрессовом квартире
     *
     * @return LiveData with ls account, error
     */
    public LiveData<Pair<LSAccount, List<ErrorField>>> getLsAccountLiveData() {
        return lsAccountLiveData;
    }


    /**
     * Нажатие на кнопку "Отправить", если поля заполнены
     *
     * @param addByAddress данные заполненных полей
     */
    void onSendApartmentInfoButtonClick(AddByAddress addByAddress) {

        // setValue must run on the main thread, which holds because this is called from the
        // button's click handler.
        isProgressVisibleLiveData.setValue(true);

        disposables.add(ThisApp.getApp().sharedDataManager().sendApartmentInfoToAdd(addByAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lsAccount -> {

                    // Results are observed on the main thread, so setValue is allowed here.
                    lsAccountLiveData.setValue(new Pair<>(lsAccount, null));
                    isProgressVisibleLiveData.setValue(false);
                }, throwable -> {

                    if (throwable instanceof FieldValidateException) {

                        // Validation errors are returned as data for the fragment to show on each
                        // field, not as a message.
                        lsAccountLiveData.setValue(new Pair<>(null, ((FieldValidateException) throwable).getErrorFields()));
                        isProgressVisibleLiveData.setValue(false);
                    } else {

                        // Any other failure is reduced to its message text and sent through the
                        // base class's message stream.
                        toSendMessage(throwable.getMessage());
                    }
                }));
    }
}
