/*
 * Loads the account for AccountFragment and runs its two server actions, publishing results
 * through LiveData the fragment observes. Each operation sets the progress flag, adds its
 * subscription to the inherited disposables and delivers on the main thread, filling
 * accountLiveData or newPassLiveData; failures go to toSendMessage. The AccountInfo held in
 * accountLiveData is also what requestNotificationPatch compares against, so that method does
 * nothing until one of the two loads has succeeded.
 */
package ru.rentazo.ukclient.ui.root.account;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.release.account.Account;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class AccountViewModel extends BaseViewModel {
    private final MutableLiveData<AccountInfo> accountLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> newPassLiveData = new MutableLiveData<>();

    public LiveData<LSAccount> getCurrentLSAccount()
    {
        // No copy is kept here; the fragment observes the shared data manager's LiveData directly.
        return ThisApp.getApp().sharedDataManager().getLSAccountLiveData();
    }

    public LiveData<AccountInfo> getAccountLiveData() {
        return accountLiveData;
    }

    public LiveData<String> getNewPassLiveData() {
        return newPassLiveData;
    }

    @Override
    public void removeMessageObserversAndClearData(LifecycleOwner viewLifecycleOwner) {
        super.removeMessageObserversAndClearData(viewLifecycleOwner);
        // A password already shown is not shown again by the next view (theme change recreates it).
        newPassLiveData.setValue(null);
    }

    void getVerifiedAccount() {
        // setValue requires the main thread, so this method must be called from it, as the
        // fragment's observer does.
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().updateAccount()
                .flatMap(accountReply -> {
                    Account account = accountReply.getValue();
                    if(account != null) {
                        // postValue rather than setValue, because flatMap runs on the io thread
                        // chosen by subscribeOn. The reply text is posted even on success.
                        messageLiveData.postValue(accountReply.getString());
                        // Name is last, first and middle joined by spaces: parts A, B, C give "A B
                        // C". The account name serves as login and the owner's push flag as the
                        // notification state.
                        return Single.just(new AccountInfo(
                                String.format(
                                        "%s %s %s",
                                        account.getOwner().getLastName(),
                                        account.getOwner().getFirstName(),
                                        account.getOwner().getMiddleName()),
                                account.getFlat().getAddress(),
                                true,
                                account.getName(),
                                account.getOwner().getNotifyPush())
                        );
                    }
                    // A reply without a value turns into an error carrying the reply text, which
                    // the error branch passes to toSendMessage.
                    return Single.error(new Exception(accountReply.getString()));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountInfo -> {
                    accountLiveData.setValue(accountInfo);
                    isProgressVisibleLiveData.setValue(false);
                }, e -> toSendMessage(e.getMessage())));
    }

    void getUnVerifiedAccount(LSAccount account) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().getPerson()
                .flatMapSingleElement(person -> Single.just(new AccountInfo(
                        String.format(
                                "%s %s %s",
                                person.getSurname(),
                                person.getForename(),
                                person.getMiddlename()),
                        String.format(
                                "%s кв %s",
                                account.getBuilding(),
                                account.getFlat()),
                        false))
                )
                .switchIfEmpty(Single.error(new Exception("person == null")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountInfo -> {
                    accountLiveData.setValue(accountInfo);
                    isProgressVisibleLiveData.setValue(false);
                }, e -> toSendMessage(e.getMessage())));
    }

    void requestNotificationPatch(boolean isChecked) {
        // Nothing is sent before an account is loaded, or when the switch reports the stored
        // state, as happens when setAccount applies the loaded flag.
        if(accountLiveData.getValue() == null)
            return;

        boolean notifications_status = accountLiveData.getValue().isRecipientOfNotifications();
        if(notifications_status == isChecked)
            return;

        isProgressVisibleLiveData.setValue(true);
        // Sends the inverse of the stored flag, which equals isChecked after the check above;
        // on success the stored flag takes the new value, so the next change is compared with it.
        disposables.add(ThisApp.getApp().sharedDataManager().patchAccountNotification(!notifications_status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            // A new AccountInfo replaces the old so observers are notified;
                            // setAccount then re-applies the same flag, which the equality check
                            // above ignores.
                            AccountInfo info = accountLiveData.getValue();
                            accountLiveData.setValue(new AccountInfo(info.getFio(), info.getAddress(),
                                    info.isConfirmed(), info.getLogin(), !notifications_status));
                            isProgressVisibleLiveData.setValue(false);
                        },
                        e -> toSendMessage(e.getMessage())
                )
        );
    }

    void requestPasswordReset() {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().resetAccountPassword()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        accountReply -> {
                            // The password is published only when the reply carries a value; the
                            // reply text is sent as a message in both cases.
                            if(accountReply.getValue() != null) {
                                newPassLiveData.setValue(accountReply.getValue().getPassword());
                            }
                            toSendMessage(accountReply.getString());
                        },
                        e -> toSendMessage(e.getMessage())
                )
        );
    }
}
