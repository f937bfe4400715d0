/*
 * Base for appeal view screens: holds the loaded appeal and its document list in LiveData, which
 * subclasses fill through takeAppeal. Cancelling sends the held appeal's guid and posts the
 * reply's text and value as messages.
 */
package ru.rentazo.ukclient.ui.base.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;

public abstract class BaseViewAppealViewModel<T extends Appeal> extends BaseViewModel {

    protected final MutableLiveData<T> appealLiveData = new MutableLiveData<>();
    protected final MutableLiveData<List<DocFile>> listUriLiveData = new MutableLiveData<>();

    public LiveData<T> getAppealLiveData() {
        return appealLiveData;
    }

    public LiveData<List<DocFile>> getListUriLiveData() {
        return listUriLiveData;
    }

    public T getAppeal() {
        return appealLiveData.getValue();
    }

    protected abstract void takeAppeal(String appealId, boolean isPaid);

    /**
     * Does nothing when no appeal is held or the appeal has no guid yet.
     */
    public void requestAppealCancel(boolean isPaid) {
        final Appeal appeal = appealLiveData.getValue();
        if (appeal != null && appeal.getGuid() != null) {
            isProgressVisibleLiveData.setValue(true);

            disposables.add(ThisApp.getApp().sharedDataManager().cancelAppeal(appeal.getGuid(), isPaid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stringReply -> {
                        // Both calls use postValue, so if both are posted before the main thread
                        // runs, observers receive only the second one; each call also turns
                        // progress off.
                        toSendMessage(stringReply.getString());
                        toSendMessage(stringReply.getValue());
                    }, err -> toSendMessage(err.getMessage())));

        }
    }

}
