/*
 * Loads the managing company from the shared data manager and publishes it through
 * companyLiveData. Any text that comes with the result, or the error message, is passed on to the
 * base class message stream.
 */
package ru.rentazo.ukclient.ui.root.company;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.company.Uk;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class CompanyViewModel extends BaseViewModel {
    private final MutableLiveData<Uk> companyLiveData = new MutableLiveData<>();

    public LiveData<Uk> getCompanyLiveData(){
        return this.companyLiveData;
    }

    /**
     * Turns progress on, then handles the result on the main thread, which setValue requires. The
     * subscription is kept in the base class disposables collection.
     */
    void requestCompany(){
        this.isProgressVisibleLiveData.setValue(true);
        disposables.add(
                ThisApp.getApp().sharedDataManager().getCompany()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(company -> {
                        companyLiveData.setValue(company.getValue());
                        toSendMessage(company.getString());
                    }, e -> toSendMessage(e.getMessage())));
    }
}
