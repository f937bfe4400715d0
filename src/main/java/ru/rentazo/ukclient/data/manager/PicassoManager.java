/*
 * Keeps one lazily created manager that stores a Picasso built around a supplied downloader and
 * also hands out the context-bound default Picasso. loadFromRelease returns null until
 * setReleaseDownloader runs, and each later call replaces the stored instance.
 */
package ru.rentazo.ukclient.data.manager;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import ru.rentazo.ukclient.R;

public class PicassoManager implements IDownloadable {

    /**
     * volatile, so a loader set on one thread is seen by readers on other threads.
     */
    private volatile Picasso picasso;
    private static PicassoManager shared;

    public static IDownloadable sharedInstance() {
        if (shared == null) {
            synchronized (PicassoManager.class) {
                // The second check under the lock stops two threads that both saw null from making
                // two instances.
                if (shared == null) {
                    shared = new PicassoManager();
                }
            }
        }
        return shared;
    }

    @Override
    public void setReleaseDownloader(@NonNull Context context, @NonNull Downloader okHttpDownloader) {
        picasso = new Picasso.Builder(context)
                .downloader(okHttpDownloader)
                .listener((picasso1, uri, exception) -> Toast.makeText(context,
                        String.format("%s %s,\n%s %s",
                                context.getString(R.string.picasso_err_unable_load_image),
                                uri, context.getString(R.string.picasso_error),
                                exception.getMessage()), Toast.LENGTH_LONG).show())
                .build();
    }

    @Override
    public Picasso loadFromRelease() {
        return picasso;
    }

    @Override
    public Picasso loadLocally(@NonNull Context context) {
        return Picasso.with(context);
    }

    /**
     * Private, so instances come only from sharedInstance.
     */
    private PicassoManager() {
    }
}
