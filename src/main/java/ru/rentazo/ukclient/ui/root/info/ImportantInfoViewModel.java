/*
 * Loads the important-info notice for the current account and exposes it through LiveData. The
 * account is fetched first, and its token then drives a second request. That request's result is
 * held back three seconds and then published on the main thread, and the progress indicator is
 * hidden at the same time.
 */
package ru.rentazo.ukclient.ui.root.info;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.info.ImportantInfo;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class ImportantInfoViewModel extends BaseViewModel {

    private final MutableLiveData<ImportantInfo> importantInfoMutableLiveData =
            new MutableLiveData<>();

    public LiveData<ImportantInfo> getImportantInfoLiveData() {
        return importantInfoMutableLiveData;
    }

    public void getImportantInfo() {
        disposables.add(
                ThisApp.getApp().sharedDataManager().getLSAccount()
                        .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(account -> {
                                    // The inner request goes into the same disposables, so
                                    // clearing the view model cancels it too; it can only start
                                    // after the account has arrived.
                                    disposables.add(ThisApp.getApp().sharedDataManager()
                                            .getImportantInfo(account.getToken())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .delay(3_000, TimeUnit.MILLISECONDS,
                                                    AndroidSchedulers.mainThread())
                                            .subscribe(info -> {
                                                        // Publishing the info and turning progress off
                                                        // happen together, on the main thread, after the
                                                        // 3,000 ms delay.
                                                        importantInfoMutableLiveData.setValue(info);
                                                        isProgressVisibleLiveData.setValue(false);
                                                    },
                                                    throwable -> {
                                                    })
                                    );
                                }));
    }
}
