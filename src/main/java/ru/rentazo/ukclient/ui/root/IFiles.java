package ru.rentazo.ukclient.ui.root;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Contract for saving byte arrays as named files and tracking their Uris, both directly and as
 * LiveData.
 */
public interface IFiles {

    void save(byte[] byteArray, String name);
    void setListUris(List<Uri> uris);
    void delete(Uri uri);
    List<Uri> getUriFiles();
    LiveData<List<Uri>> getUriFilesLiveData();
}
