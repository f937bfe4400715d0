package ru.rentazo.ukclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Чтение изображения по Uri и уменьшение его размеров.
 */
public class BitmapUtils {

    /**
     * Decodes the image behind the uri (file or content). Returns null when it cannot be opened or
     * is not an image. EXIF rotation is not applied here.
     */
    public static Bitmap fromFile(Context context, Uri uri) {
        // try-with-resources closes the stream on every return. openInputStream can give null when
        // the provider fails, and decodeStream gives null for data that is not an image.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) return null;
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the bitmap down, keeping its proportions, so it fits in maxWidth x maxHeight. A
     * bitmap that already fits is returned as it is (the same object).
     */
    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        // Both sides shrink by the same factor, the tighter of the two. Example: 4000x3000 into
        // 1000x1000 gives min(0.25, 0.333) = 0.25, so 1000x750.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        // Each side is kept at 1 px or more, since createScaledBitmap rejects a zero size.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
