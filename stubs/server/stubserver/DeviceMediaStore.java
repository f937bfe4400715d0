package stubserver;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for Robolectric's own shadow of MediaStore.Images.Media, whose getBitmap hands back a
 * blank 100x100 bitmap whatever the image: this one decodes the picked image as the device does, so
 * that a picture chosen in the gallery reaches the app with its pixels. A test that picks images
 * names it in {@code @Config(shadows = DeviceMediaStore.class)} (with native graphics).
 */
@Implements(MediaStore.Images.Media.class)
public class DeviceMediaStore {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
