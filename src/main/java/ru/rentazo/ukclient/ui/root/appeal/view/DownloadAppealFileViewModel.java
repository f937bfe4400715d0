/*
 * Fetches a saved copy of one attachment through the shared data manager and posts the resulting
 * File to fileLiveData. It also remembers the attachment's MIME type for the caller that opens the
 * file. Progress is switched on when a download starts and off again after a success.
 */
package ru.rentazo.ukclient.ui.root.appeal.view;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class DownloadAppealFileViewModel extends BaseViewModel {

    private final MutableLiveData<File> fileLiveData = new MutableLiveData<>();
    /**
     * The MIME type is written on the main thread just before fileLiveData is set, so an observer
     * reading it gets the type of the file it received.
     */
    private String currentFileMime;

    public String getCurrentFileMime() {
        return currentFileMime;
    }

    public LiveData<File> getFileLiveData() {
        return fileLiveData;
    }

    void downloadAppealFile(DocFile docFileInfo) {
        isProgressVisibleLiveData.setValue(true);

        // The file is requested by guid, together with the extension taken from the display name.
        disposables.add(ThisApp.getApp().sharedDataManager().getSavedBaseFile(docFileInfo.getGuid(), getFileExtension(docFileInfo.getName()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                            currentFileMime = docFileInfo.getMime();
                            fileLiveData.setValue(uri);
                            isProgressVisibleLiveData.setValue(false);
                        }
                        , e -> toSendMessage(e.getMessage())));
    }

    private String getFileExtension(String fileName) {
        // The last dot is used, so "report.tar.gz" gives ".gz", and the dot itself is kept in the
        // result.
        int dotIndex = fileName.lastIndexOf(".");
        // A name without a dot has no extension
        return dotIndex < 0 ? "" : fileName.substring(dotIndex);
    }

}
