/*
 * Checks for a stored push token and registers it, reporting the flag back as a message when
 * registration succeeds. When no token is stored, the flag goes out through a LiveData so the
 * screen can obtain or build one. saveAndRegisterFcmToken then saves and registers that token.
 */
package ru.rentazo.ukclient.ui.authorize.slider;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class SliderViewModel extends BaseViewModel {
    private final MutableLiveData<String> getFCMTokenLiveData = new MutableLiveData<>();

    public LiveData<String> getGetFCMTokenLiveData() {
        return getFCMTokenLiveData;
    }

    /**
     * The token source may emit a token, fail, or complete empty; only the empty case publishes
     * the flag, which the fragment treats as no stored token.
     */
    void checkFCMToken(String flag, boolean isHms) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().getTokenFcm()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((token) ->
                                registerAppToken(token, flag, isHms),
                        (e) -> toSendMessage(e.getMessage()),
                        () -> getFCMTokenLiveData.setValue(flag)));
    }

    public void saveAndRegisterFcmToken(String token, String flag, boolean isHms) {
        // There is no switch to the main thread here, so postValue is used. Posting null clears
        // the flag, so an observer attached later does not restart the token flow.
        disposables.add(ThisApp.getApp().sharedDataManager().updateFcmToken(token)
                .subscribe(() -> {
                            getFCMTokenLiveData.postValue(null);
                            registerAppToken(token, flag, isHms);
                        },
                        (e) -> toSendMessage(e.getMessage())));
    }

    private void registerAppToken(String token, String flag, boolean isHms) {
        disposables.add(ThisApp.getApp().sharedDataManager().registerAppToken(token, isHms)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> toSendMessage(flag),
                        (e2) -> toSendMessage(e2.getMessage())));
    }
}
