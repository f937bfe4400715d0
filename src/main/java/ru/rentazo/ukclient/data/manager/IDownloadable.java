/*
 * Declares access to two image loaders: one tied to a context, and one built around a downloader
 * passed to setReleaseDownloader.
 */
package ru.rentazo.ukclient.data.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

public interface IDownloadable {

    Picasso loadLocally(@NonNull Context context);

    void setReleaseDownloader(@NonNull Context context, @NonNull Downloader downloader);

    Picasso loadFromRelease();
}
