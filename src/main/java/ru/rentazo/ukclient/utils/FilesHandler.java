/*
 * Keeps a list of file Uris in LiveData and changes it by saving or deleting files through the
 * app's shared data manager. Each change copies the current list, adds or removes one Uri, and
 * publishes the copy on the main thread. Meanwhile the view model shows progress, receives any
 * error message and holds each subscription for disposal.
 */
package ru.rentazo.ukclient.utils;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.ui.root.IFiles;
import ru.rentazo.ukclient.ui.root.IViewModel;

/**
 * The class implements the IFiles interface for implementing file management through IViewModel.
 * @see IViewModel
 * @see IFiles
 */
public class FilesHandler implements IFiles {
    private final MutableLiveData<List<Uri>> listUriLiveData = new MutableLiveData<>();
    private final IViewModel iViewModel;

    public FilesHandler(IViewModel iViewModel) {
        this.iViewModel = iViewModel;
    }

    // ------------------ IFiles ----------------------

    @Override
    public LiveData<List<Uri>> getUriFilesLiveData() {
        return listUriLiveData;
    }

    @Override
    public void setListUris(List<Uri> listUris) {
        listUriLiveData.setValue(listUris);
    }

    @Override
    public List<Uri> getUriFiles() {
        // Before any list is set the LiveData holds null, so callers get a new empty list instead.
        if (listUriLiveData.getValue() == null) {
            return new ArrayList<>(0);
        } else {
            return listUriLiveData.getValue();
        }
    }

    @Override
    public void save(byte[] bytesFile, String suffix) {
        iViewModel.setVisibleProgress(true);
        // writeFile emits the stored File and add turns it into the extended list. observeOn moves
        // delivery to the main thread because LiveData.setValue must run there.
        iViewModel.addDisposable(ThisApp.getApp().sharedDataManager()
                .writeFile(bytesFile, suffix)
                .flatMap(this::add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listUris -> {
                            listUriLiveData.setValue(listUris);
                            iViewModel.setVisibleProgress(false);
                        },
                        throwable -> iViewModel.setMessage(throwable.getMessage())));
    }

    private Single<List<Uri>> add(File file) {
        Uri addFileUri = Uri.fromFile(file);
        // Copies rather than mutates the published list, so observers holding the old list never
        // see it change; the copy reflects the value at the moment add runs.
        List<Uri> newArrayUris = (listUriLiveData.getValue() == null) ?
                new ArrayList<>() : new ArrayList<>(listUriLiveData.getValue());
        newArrayUris.add(addFileUri);
        return Single.just(newArrayUris);
    }

    @Override
    public void delete(Uri uriFile) {
        List<Uri> listUris = listUriLiveData.getValue();
        // With no known files nothing is deleted and progress is not shown.
        if (listUris == null || listUris.isEmpty()) return;
        iViewModel.setVisibleProgress(true);
        iViewModel.addDisposable(ThisApp.getApp().sharedDataManager()
                .deleteFile(uriFile)
                .toSingle(() -> {
                    // Works on the list read before the deletion started; remove drops only the
                    // first equal Uri, so [a, b, a] becomes [b, a].
                    List<Uri> newArrayUris = new ArrayList<>(listUris);
                    newArrayUris.remove(uriFile);
                    return newArrayUris;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        listUris1 -> {
                            listUriLiveData.setValue(listUris1);
                            iViewModel.setVisibleProgress(false);
                        },
                        throwable -> iViewModel.setMessage(throwable.getMessage())));
    }
}
