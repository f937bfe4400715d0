/*
 * Sends the payment completion URL to the server through the shared data manager, with progress
 * shown meanwhile. Results are handled on the main thread: success posts "performed", which
 * PayFragment treats as completion, and failure posts the error's message.
 */
package ru.rentazo.ukclient.ui.root.pay;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class PayViewModel extends BaseViewModel {

    void sendRequestToServer(String url) {
        isProgressVisibleLiveData.setValue(true);

        disposables.add(
                ThisApp.getApp().sharedDataManager().sendToServer(url)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> toSendMessage("performed")
                                ,
                                throwable -> toSendMessage(throwable.getMessage())
                        )
        );
    }

}
