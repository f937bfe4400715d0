/*
 * Loads the terms of use once per view model, since the constructor starts the request.
 * showTermsOfUse raises the inherited progress flag and subscribes to the shared data manager. It
 * publishes the result to termsOfUseLiveData on the main thread, and the subscription is kept in
 * the inherited disposables.
 */
package ru.rentazo.ukclient.ui.authorize.termofuse;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.acs.terms.TermsOfUse;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

/**
 * Класс-помощник ViewModel для TermsOfUseFragment.
 */
public class TermsOfUseViewModel extends BaseViewModel {
    
    private final MutableLiveData<TermsOfUse> termsOfUseLiveData = new MutableLiveData<>();

    public LiveData<TermsOfUse> getTermsOfUseLiveData() {
        return termsOfUseLiveData;
    }
    
    public TermsOfUseViewModel () {
        
        super();

        showTermsOfUse();
    }

    void showTermsOfUse () {

        // setValue must run on the main thread; the constructor runs wherever ViewModelProvider
        // creates it, which is the fragment's onCreate.
        isProgressVisibleLiveData.setValue(true);

        disposables.add(ThisApp.getApp().sharedDataManager()
                .showTermsOfUse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(useOfTerms -> {
                    termsOfUseLiveData.setValue(useOfTerms);
                    isProgressVisibleLiveData.setValue(false); //hide progressBar
                }, throwable -> toSendMessage(throwable.getMessage())));
    }
}
