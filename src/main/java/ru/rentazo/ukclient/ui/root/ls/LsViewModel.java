/*
 * Loads the current personal account and its navigation settings for the account screen, and
 * requests a payment link. refreshAccount reads the stored account, then combines an account
 * update and a navigation-settings update with Single.zip into one LsProperties, which it
 * publishes on the main thread. updateAccount does the same after turning the progress indicator
 * on. getAllPay publishes the returned link through urlLiveData. Each subscription is added to the
 * disposables inherited from BaseViewModel.
 */
package ru.rentazo.ukclient.ui.root.ls;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.navprefs.Settings;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class LsViewModel extends BaseViewModel {

    private final MutableLiveData<LsProperties> accountLiveData = new MutableLiveData<>();

    private final MutableLiveData<String> urlLiveData = new MutableLiveData<>();

    public LiveData<LsProperties> getAccountLiveData() {
        return accountLiveData;
    }

    public LiveData<String> getUrlLiveData() {
        return urlLiveData;
    }

    void refreshAccount() {

        // When getLSAccount completes without an account, flatMapSingleElement skips the zip and
        // neither callback runs, so no new value or message is posted.
        disposables.add(ThisApp.getApp().sharedDataManager()
                .getLSAccount()
                .flatMapSingleElement(account -> Single.zip(
                        ThisApp.getApp().sharedDataManager().updateAccount(),
                        ThisApp.getApp().sharedDataManager().updateNavigationPrefs(account),
                        (accountMReply, navMReply) -> {

                            // Missing navigation settings leave the flag false instead of failing
                            // the whole load; postValue is used because this zipper may run off
                            // the main thread.
                            boolean hasMenuServiceInvoices = false;
                            if (navMReply.getValue() != null) {
                                hasMenuServiceInvoices = ((Settings) navMReply.getValue()).getMenuServiceInvoices();
                            }
                            messageLiveData.postValue(navMReply.getString());

                            // Only a missing account aborts the load: the thrown exception carries
                            // the reply's message to the error callback. The navigation message
                            // has already been posted by then.
                            if (accountMReply.getValue() == null) {
                                throw new Exception(accountMReply.getString());
                            } else {
                                messageLiveData.postValue(accountMReply.getString());
                            }

                            return new LsProperties(accountMReply.getValue(), hasMenuServiceInvoices);
                        }
                ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        LsProperties -> {

                            accountLiveData.setValue(LsProperties);
                            // Progress is hidden here on success; the error callback only passes
                            // the message to toSendMessage.
                            isProgressVisibleLiveData.setValue(false);
                        },
                        err -> toSendMessage(err.getMessage())
                ));
    }

    /**
     * Same as refreshAccount, but shows the progress indicator first; the success branch of
     * refreshAccount hides it again.
     */
    void updateAccount() {
        isProgressVisibleLiveData.setValue(true);
        refreshAccount();
    }

    void getAllPay(String paySum, LsFragment.SaldoMode currentSaldoMode) {

        isProgressVisibleLiveData.setValue(true);

        disposables.add(
                ThisApp.getApp().sharedDataManager().getAllPay(paySum, currentSaldoMode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        reply -> {
                            // A null value means no link was returned, but the reply's message is
                            // still forwarded in both cases.
                            if (reply.getValue() != null) {
                                urlLiveData.setValue(reply.getValue());
                            }
                            toSendMessage(reply.getString());
                        },
                        err -> toSendMessage(err.getMessage())
                )
        );
    }
}
