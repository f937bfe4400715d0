/*
 * Downloads a document by GUID and extension and publishes the local File on the main thread. The
 * document's MIME type is stored just before the file value is set, so an observer of
 * getFileLiveData can read it through getCurrentFileMime. Progress is turned on at the start of a
 * download and off when it succeeds.
 */
package ru.rentazo.ukclient.ui.root.ls;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class DownloadFileViewModel extends BaseViewModel {

    private String currentFileMime;
    private final MutableLiveData<File> fileLiveData = new MutableLiveData<>();

    public String getCurrentFileMime() {
        return currentFileMime;
    }

    public LiveData<File> getFileLiveData() {
        return fileLiveData;
    }

    void downloadBaseFile(final DocFile docFileInfo) {
        isProgressVisibleLiveData.setValue(true);

        // The extension is taken from the document's display name.
        disposables.add(ThisApp.getApp().sharedDataManager().getSavedBaseFile(
                docFileInfo.getGuid(), getFileExtension(docFileInfo.getName()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadedFile -> {
                    currentFileMime = docFileInfo.getMime();
                    fileLiveData.setValue(downloadedFile);
                    isProgressVisibleLiveData.setValue(false);
                }, throwable -> {
                    // On failure the throwable's message is passed to toSendMessage and no file is
                    // published.
                    toSendMessage(throwable.getMessage());
                }));
    }

    private String getFileExtension(final String fileName) {
        // Uses the last dot: "act.final.pdf" gives ".pdf", and a name with no dot, such as "scan",
        // gives an empty string.
        int BEGIN_INDEX = fileName.lastIndexOf(".");
        // a name without a dot has no extension
        if (BEGIN_INDEX < 0) {
            return "";
        }
        return fileName.substring(BEGIN_INDEX);
    }
}
