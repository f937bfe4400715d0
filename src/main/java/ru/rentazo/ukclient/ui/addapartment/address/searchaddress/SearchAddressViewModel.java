/*
 * Runs the two requests behind the address search: finding addresses by typed text, and loading
 * the companies for a chosen address. Each request turns progress on, keeps its subscription in
 * the base class's disposables, and sends failures to the base class's takeError. Results go to
 * two LiveData streams observed by SearchAddressFragment: the found address list, and the chosen
 * address paired with its companies.
 */
package ru.rentazo.ukclient.ui.addapartment.address.searchaddress;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.acs.company.Company;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

/**
 * Класс-наследник: {@link BaseViewModel}, предназначен для управлением LiveData в {@link SearchAddressFragment}
 */
public class SearchAddressViewModel extends BaseViewModel {

    /**
     * Each response replaces the whole list shown by the fragment.
     */
    private final MutableLiveData<List<String>> addressesLiveData = new MutableLiveData<>();
    /**
     * Holds the chosen address together with its companies, so the fragment can return both in one
     * result bundle.
     */
    private final MutableLiveData<Pair<String, ArrayList<Company>>> selectedAddressLiveData = new MutableLiveData<>();


    /**
     * Получение оповещения о найденном адресе
     *
     * @return LiveData with address
     */
    public LiveData<List<String>> getAddressesLiveData() {
        return addressesLiveData;
    }


    /**
     * Получение данных о найденном адресе
     *
     * @return LiveData with company
     */
    public LiveData<Pair<String, ArrayList<Company>>> getSelectedAddressLiveData() {
        return selectedAddressLiveData;
    }


    /**
     * Изменение текста в строке ввода
     *
     * @param addressesLetters введенные буквы
     */
    void onSendChangedAddressText(CharSequence addressesLetters) {

        isProgressVisibleLiveData.setValue(true);

        // Unlike onSendSelectedAddress, no subscribeOn is applied here; only the delivery is moved
        // to the main thread.
        disposables.add(ThisApp.getApp().sharedDataManager().sendAddressFirstLetters(addressesLetters.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {

                    // Earlier searches are not cancelled, so whichever response arrives last sets
                    // the list, even one for an older prefix.
                    addressesLiveData.setValue(addresses);
                    isProgressVisibleLiveData.setValue(false);
                }, this::takeError));
    }


    /**
     * Нажатие на выбранный адрес
     *
     * @param address адрес
     */
    void onSendSelectedAddress(String address) {

        isProgressVisibleLiveData.setValue(true);

        // Work runs on the io scheduler and results come back on the main thread.
        disposables.add(ThisApp.getApp().sharedDataManager().getCompanyByAddress(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(companies -> {

                    // postValue queues delivery on the main thread, so the setValue that turns
                    // progress off reaches observers before the selected pair does.
                    selectedAddressLiveData.postValue(new Pair<>(address, companies));
                    isProgressVisibleLiveData.setValue(false);
                }, this::takeError));
    }
}
