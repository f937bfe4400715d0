/*
 * Supplies RoomChangeDialog with the account list and saves the chosen account, both through the
 * shared data manager. Each request raises the progress flag and switches to the main thread for
 * LiveData updates. On success it lowers the flag, and on failure it sends the error's message.
 * Subscriptions are collected in the inherited disposables.
 */
package ru.rentazo.ukclient.ui.root.changeroom;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;
import ru.rentazo.ukclient.utils.Logger;

public class RoomChangeViewModel extends BaseViewModel {
    private final Logger logger = Logger.create(getClass());
    private final MutableLiveData<Pair<List<LSAccount>, String>> listLiveData = new MutableLiveData<>();
    private final MutableLiveData<LSAccount> savedLiveData = new MutableLiveData<>();

    public LiveData<Pair<List<LSAccount>, String>> getListLiveData() {
        return listLiveData;
    }

    public LiveData<LSAccount> getSavedLiveData() {
        return savedLiveData;
    }

    void getAccountList() {
        isProgressVisibleLiveData.setValue(true);

        // Pairs the account list with the guid of the current account, or null if none is set
        disposables.add(ThisApp.getApp().sharedDataManager().getAccountList()
                .flatMap(list -> ThisApp.getApp().sharedDataManager().getLSAccount()
                        .flatMapSingleElement(lsAccount -> Single.just(new Pair<>(list,
                                lsAccount.getGuid())))
                        .switchIfEmpty(Single.just(new Pair<>(list, null))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                            // The second element of the pair may be null, and the dialog treats
                            // that as keeping its current selection.
                            listLiveData.setValue(pair);
                            isProgressVisibleLiveData.setValue(false);
                        },
                        throwable -> toSendMessage(throwable.getMessage())));
    }

    void saveToCache(LSAccount lsAccount) {
        isProgressVisibleLiveData.setValue(true);

        // The account returned by the update, not the one passed in, is published, and any
        // non-null value makes the dialog close.
        disposables.add(ThisApp.getApp().sharedDataManager().updateLSAccount(lsAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            savedLiveData.setValue(result);
                            isProgressVisibleLiveData.setValue(false);
                        },
                        throwable -> toSendMessage(throwable.getMessage())));
    }
}
