/*
 * Loads, adds and deletes the user's accounts (LSAccount) through the app's shared data manager
 * and publishes the results to three LiveData streams for the apartments screen. Each request
 * first sets the inherited progress flag. It then builds an Rx chain observed on the main thread
 * and adds the subscription to the inherited disposables. Success paths post their result, and
 * failures are handed to takeError. Deleting an account runs the delete, then reloads the list,
 * then reassigns the current account, in that order. Selecting an apartment either sends an
 * add-by-address request or passes the account to updateLSAccount, and the published pair records
 * which path ran.
 */
package ru.rentazo.ukclient.ui.apartments;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.acs.release.StatusDomain;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByAddress;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByQrCode;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class MyApartmentsViewModel extends BaseViewModel {

    private final MutableLiveData<List<LSAccount>> listLiveData = new MutableLiveData<>();
    /**
     * Receives the pair emitted by the QR add request: the added account and its StatusDomain.
     */
    private final MutableLiveData<Pair<LSAccount, StatusDomain>> pairLSAccountStatusDomainLiveData = new MutableLiveData<>();
    /**
     * The Boolean is true when the account came back from the add-by-address request and false
     * when it was saved through updateLSAccount.
     */
    private final MutableLiveData<Pair<LSAccount, Boolean>> lsAccountLiveData = new MutableLiveData<>();

    public MyApartmentsViewModel() {
    }

    public LiveData<List<LSAccount>> getListLiveData() {
        return listLiveData;
    }

    public LiveData<Pair<LSAccount, StatusDomain>> getPairLSAccountStatusDomainLiveData() {
        return pairLSAccountStatusDomainLiveData;
    }

    public LiveData<Pair<LSAccount, Boolean>> getLsAccountLiveData() {
        return lsAccountLiveData;
    }

    /**
     * Does not turn the progress flag on itself, so it can reload quietly; getAccountList turns
     * the flag on first and then calls it. The flag is cleared only on success.
     */
    void refreshAccountList(){
        disposables.add(
                ThisApp.getApp().sharedDataManager().getAccountList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(lsAccountList -> {
                                    listLiveData.setValue(lsAccountList);
                                    isProgressVisibleLiveData.setValue(false); },
                                throwable -> takeError(throwable)));
    }

    void getAccountList() {
        isProgressVisibleLiveData.setValue(true);
        refreshAccountList();
    }

    void requestAddApartmentByQr(String domain, String rqId) {
        isProgressVisibleLiveData.setValue(true);
        AddByQrCode request = new AddByQrCode(domain, rqId);
        disposables.add(ThisApp.getApp().sharedDataManager().requestAddApartmentByQr(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                            pairLSAccountStatusDomainLiveData.setValue(pair);
                            isProgressVisibleLiveData.setValue(false); },
                        throwable -> takeError(throwable)));
    }

    void deleteAccountBySwipe(String lsAccountGuid) {
        isProgressVisibleLiveData.setValue(true);
        // andThen subscribes to getAccountList only after deleteAccount completes, so the reloaded
        // list already lacks the deleted account before checkAccountInDB inspects it.
        disposables.add(ThisApp.getApp().sharedDataManager().deleteAccount(lsAccountGuid)
                .andThen(ThisApp.getApp().sharedDataManager().getAccountList())
                .flatMap(lsAccountList -> checkAccountInDB(lsAccountList, lsAccountGuid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lsAccountList -> {
                            toSendMessage("deleted");
                            // With no accounts left, the current account is cleared by a
                            // subscription that is not added to disposables, and listLiveData
                            // keeps its previous value.
                            if(lsAccountList.isEmpty()) {
                                ThisApp.getApp().sharedDataManager().deleteCurrentLSAccount().subscribe();
                            }
                            else {
                                listLiveData.setValue(lsAccountList);
                            }
                        },
                        throwable -> takeError(throwable)));
    }

    // If the deleted account was the current one, the first remaining account becomes current
    private Single<List<LSAccount>> checkAccountInDB(List<LSAccount> list, String lsAccountGuid) {
        // An empty list returns at once, because list.get(0) below would throw when there is no
        // account to promote.
        if(list.isEmpty()) return Single.just(list);
        return ThisApp.getApp().sharedDataManager().getLSAccount()
                .flatMapSingle(lsAccount -> {
                    // When the current account's guid equals the deleted guid, the first remaining
                    // account goes to updateLSAccount; whatever it returns is dropped and the
                    // reloaded list is emitted either way.
                    if (lsAccount.getGuid().equals(lsAccountGuid)) {
                        return ThisApp.getApp().sharedDataManager().updateLSAccount(list.get(0))
                                .flatMap(lsAccount1 -> Single.just(list));
                    }
                    return Single.just(list);
                });
    }

    /**
     * Writes into the same listLiveData as the ordinary account list, so the screen shows
     * whichever load finished last.
     */
    void getAccountListRootByQr(String lsNumber) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().getAccountListRootByQr(lsNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lsAccountList -> {
                            listLiveData.setValue(lsAccountList);
                            isProgressVisibleLiveData.setValue(false); },
                        throwable -> takeError(throwable)));
    }

    void getSelectedApartment(LSAccount lsAccount, boolean isFromByQrGost) {
        isProgressVisibleLiveData.setValue(true);
        // The isFromByQrGost path registers the apartment on the server by address; the other path
        // only updates the locally stored account.
        if(isFromByQrGost) getLSAccountByAddress(lsAccount);
        else saveToCache(lsAccount);
    }

    private void getLSAccountByAddress(LSAccount lsAccount) {
        // Single.just evaluates createByAddressRequest immediately on the calling thread, before
        // the chain is subscribed.
        disposables.add(Single.just(createByAddressRequest(lsAccount))
                .flatMap(addByAddress -> ThisApp.getApp().sharedDataManager().sendApartmentInfoToAdd(addByAddress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                            lsAccountLiveData.setValue(new Pair<>(account, true));
                            isProgressVisibleLiveData.setValue(false); },
                        throwable -> takeError(throwable)));
    }

    private AddByAddress createByAddressRequest(LSAccount lsAccount) {
        return new AddByAddress(lsAccount.getNumber(), lsAccount.getBuilding(), lsAccount.getFlat(), lsAccount.getCompanyGuid());
    }

    private void saveToCache(LSAccount lsAccount) {
        disposables.add(ThisApp.getApp().sharedDataManager().updateLSAccount(lsAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                            lsAccountLiveData.setValue(new Pair<>(account, false));
                            isProgressVisibleLiveData.setValue(false); },
                        throwable -> toSendMessage(throwable.getMessage())));
    }
}
