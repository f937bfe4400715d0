/*
 * Holds the appeal id and paid flag set by the rating screen, and sends the rating through the
 * shared data manager with results delivered on the main thread.
 */
package ru.rentazo.ukclient.ui.root.appeal.rate;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.request.appeal.RateAppealRequest;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class RateAppealViewModel extends BaseViewModel {

    private String appealGuid;
    private boolean paid;

    public void setAppealGuid(String appealGuid) {
        this.appealGuid = appealGuid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Does nothing until setAppealGuid has stored a non-null id. On success, the response string
     * goes to messageLiveData and its value goes through toSendMessage. On error, the exception
     * message goes through toSendMessage. The subscription is kept in disposables.
     */
    void requestAppealRate(String comment, int rate) {
        if (appealGuid == null) {
            return;
        }
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager()
                .rateAppeal(new RateAppealRequest(appealGuid, comment, rate, paid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    messageLiveData.setValue(s.getString());
                    toSendMessage(s.getValue());
                }, e -> toSendMessage(e.getMessage())));
    }
}
