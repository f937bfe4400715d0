/*
 * Holds one Shutdown in a LiveData, either set directly or loaded by guid from the shared data
 * manager. The inherited progress and message channels report the load.
 */
package ru.rentazo.ukclient.ui.root.shutdown;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.shutdown.Shutdown;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class ShutdownViewModel extends BaseViewModel {

    private final MutableLiveData<Shutdown> shutdownLiveData = new MutableLiveData<>();

    public LiveData<Shutdown> getShutdownLiveData() {
        return shutdownLiveData;
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    void setShutdown(Shutdown shutdown) {
        shutdownLiveData.setValue(shutdown);
    }

    void getShutdown(final String shutdownGuid) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(
                ThisApp.getApp().sharedDataManager().getShutdown(shutdownGuid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(reply -> {
                            shutdownLiveData.setValue(reply.getValue());
                            toSendMessage(reply.getString());
                        }, throwable -> {
                            toSendMessage(throwable.getMessage());
                        })
        );
    }
}
