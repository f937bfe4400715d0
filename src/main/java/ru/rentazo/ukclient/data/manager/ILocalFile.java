/*
 * Declares local file handling: writing bytes into a directory, finding files by name and
 * extension, exposing them as Uris and deleting them.
 */
package ru.rentazo.ukclient.data.manager;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface ILocalFile {
    /**
     * Extensions keep their leading dot, so they append straight onto a file name.
     */
    String PDF = ".pdf";
    String DOCX = ".docx";
    String JPG = ".jpg";

    File write(byte[] data, File dir) throws IOException;

    File take(String nameFile, String extension);

    void deleteAllFiles();

    Uri getUri(Context context, String packageName, File file);

    void delete(Uri uri);

    void delete(List<Uri> list);
}
