/*
 * Builds the URL of an invoice's QR image and publishes it together with the invoice as one
 * LiveData pair for QrFragment. setServicesInvoice reads the current account from the shared data
 * manager and composes the URL on the main thread. On an error it passes the throwable's message
 * to toSendMessage. The subscription is held in the disposables inherited from BaseViewModel.
 */
package ru.rentazo.ukclient.ui.invoice;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

/**
 * Вьюмодель необходима для уменьшения объема логики во вью
 */
public class QrViewModel extends BaseViewModel {

    private final MutableLiveData<Pair<ServicesInvoice, String>> servicesInvoiceLiveData =
            new MutableLiveData<>();


    public LiveData<Pair<ServicesInvoice, String>> getServicesInvoiceLiveData() {
        return servicesInvoiceLiveData;
    }

    void setServicesInvoice(ServicesInvoice servicesInvoice) {
        // Only the success branch below sets this flag back to false.
        isProgressVisibleLiveData.setValue(true);
        // observeOn moves the result to the main thread, where MutableLiveData.setValue must be
        // called.
        disposables.add(ThisApp.getApp().sharedDataManager().getLSAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lsAccount -> {
                    // The host is the account release's domain with an https scheme, the path
                    // carries the invoice GUID, and the cr query value is "1" when isCr() is true,
                    // else "0".
                    String urlQr = String.format("%s/api/v1906/appPerson/servicesInvoice/%s/qrcode?cr=%s",
                            "https://" + lsAccount.getRelease().getDomain(),
                            servicesInvoice.getGuid(),
                            servicesInvoice.isCr() ? "1" : "0");

                    servicesInvoiceLiveData.setValue(new Pair<>(servicesInvoice, urlQr));
                    isProgressVisibleLiveData.setValue(false);

                }, throwable -> toSendMessage(throwable.getMessage())));
    }
}
