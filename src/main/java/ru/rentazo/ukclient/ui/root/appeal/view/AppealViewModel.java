/*
 * Loads an appeal and its attached files in one combined request and publishes both to the
 * LiveData fields inherited from BaseViewAppealViewModel. getAppeal starts the first load, and
 * refresh reloads using the guid of the appeal already shown.
 */
package ru.rentazo.ukclient.ui.root.appeal.view;

import androidx.core.util.Pair;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.data.net.model.release.response.Reply;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewAppealViewModel;

public class AppealViewModel extends BaseViewAppealViewModel<Appeal> {

    void getAppeal(String guid) {
        if (guid == null) return;
        takeAppeal(guid, false);
    }

    void refresh() {
        Appeal appeal = appealLiveData.getValue();

        // Without a loaded appeal there is no guid to reload, so a message is sent instead.
        if (appeal == null) {
            messageLiveData.setValue("appeal == null");
            return;
        }

        takeAppeal(appeal.getGuid(), false);
    }

    @Override
    protected void takeAppeal(final String guid, final boolean isPaidAppeal) {
        isProgressVisibleLiveData.setValue(true);

        // Single.zip waits for both requests. If either one fails, only the error callback runs,
        // with that failure's message.
        disposables.add(Single.zip(
                ThisApp.getApp().sharedDataManager().getAppeal(guid),
                ThisApp.getApp().sharedDataManager().getAppealFileList(guid, isPaidAppeal), (appeal, listPair) -> {

                    // A missing file list becomes an empty one, so the list observer always
                    // receives a list.
                    List<DocFile> fileList = listPair.first == null ? new ArrayList<>(0) : listPair.first;

                    if (listPair.second != null) {
                        // postValue is used because the zip function may run on the thread of the
                        // last request to emit rather than the main thread.
                        messageLiveData.postValue(listPair.second.getMessage());
                    }

                    return new Pair<>(appeal, fileList);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appealListPair -> {
                    // The appeal result carries two things: the appeal itself, read with getValue,
                    // and a text passed to toSendMessage.
                    appealLiveData.setValue(appealListPair.first.getValue());
                    listUriLiveData.setValue(appealListPair.second);
                    toSendMessage(appealListPair.first.getString());
                }, error -> toSendMessage(error.getMessage())));
    }

}
