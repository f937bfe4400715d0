/*
 * Manages the app's files in its external files directory. It writes byte arrays to files and
 * derives file names from a key's hash or from the current time. It resolves files to FileProvider
 * URIs, searching the external storage dirs by name when the direct lookup fails. It also deletes
 * files by URI or by extension.
 */
package ru.rentazo.ukclient.data.cache.files;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.manager.ILocalFile;

public class FilesProvider implements ILocalFile {

    /**
     * FileOutputStream creates the file or truncates an existing one, so old contents are
     * replaced. try-with-resources closes the stream even when writing throws.
     */
    @Override
    public File write(byte[] data, File file) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
            fos.flush();
        }
        return file;
    }

    /**
     * Names come from key.hashCode(). For key "abc" (hash 96354), ".pdf" gives "invoice-96354.pdf"
     * and ".jpg" gives "96354.jpg". Keys with equal hashes map to the same file, and a negative
     * hash puts a minus sign in the name.
     */
    @Override
    public File take(String key, String suffix) {
        String fileName;
        if (key != null) {
            String nameFile = suffix.equals(".pdf") ?
                    String.format("invoice-%s", key.hashCode() ) :
                    String.valueOf(key.hashCode());
            fileName = String.format(Locale.getDefault(), "%s%s", nameFile, suffix);
        } else {
            // With no key, the name comes from the current time's hash. Two calls in the same
            // millisecond therefore get the same file name.
            fileName = String.format(Locale.getDefault(), "uk_f_%d%s", new Date().hashCode(), suffix);
        }
        return new File(ThisApp.getApp().getExternalFilesDir(null), fileName);
    }

    @Override
    public Uri getUri(Context context, String authority, File file) {
        // FileProvider throws for files outside its configured paths. takeUriFile turns that into
        // null, which triggers the search by name below.
        Uri mFile = takeUriFile(context, authority, file);
        if (mFile == null) {
            File[] extDirs = ContextCompat.getExternalFilesDirs(context, null);
            if (extDirs.length == 0) return null;
            return findFileInApp(context, authority, extDirs, file.getName());
        } else {
            return mFile;
        }
    }

    private Uri takeUriFile(Context context, String authority, File file) {
        try {
            return FileProvider.getUriForFile(
                    context,
                    authority,
                    file
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Uri findFileInApp(Context context,
                              String authority,
                              File[] extDirs,
                              String nameFile) {

        Uri fileUri;

        for (File extDir : extDirs) {
            if (extDir != null && extDir.isDirectory()) {
                fileUri = checkArrayFiles(
                        context, authority, extDir.listFiles(), nameFile);
                if (fileUri != null) return fileUri;
            }
        }

        return null;
    }

    private Uri checkArrayFiles(Context context,
                                String authority,
                                File[] files,
                                String nameFile) {

        Uri fileUri;

        // listFiles returns null for unreadable directories, so both null and empty end this
        // branch.
        if (files == null || files.length == 0) return null;

        for (File file : files) {
            // The first file whose name matches case-insensitively ends the search, even if its
            // URI lookup returns null. Subdirectories are searched depth-first.
            if (file.isFile() && file.getName().equalsIgnoreCase(nameFile)) {
                fileUri = takeUriFile(context,authority, file);
                return fileUri;
            }
            if (file.isDirectory()) {
                fileUri = checkArrayFiles(context, authority, file.listFiles(), nameFile);
                if (fileUri != null) return fileUri;
            }
        }

        return null;
    }

    @Override
    public void delete(List<Uri> paths) {
        paths.stream()
                .forEach(this::delete);
    }

    @Override
    public void delete(Uri uriFile) {
        // The URI's path component is used directly as a filesystem path; a path that does not
        // exist is skipped.
        File file = new File(uriFile.getPath());
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void deleteAllFiles() {
        File dirFile = ThisApp.getApp().getExternalFilesDir(null);
        if (dirFile.exists()) {
            // Only plain files directly in the directory with a .docx, .pdf or .jpg extension are
            // deleted. Subdirectories are not searched.
            File[] files = dirFile.listFiles(file -> (
                    file.exists() &&
                            file.isFile() &&
                            (file.getName().endsWith(".docx") || file.getName().endsWith(".pdf") || file.getName().endsWith(".jpg"))));
            if (files != null && files.length > 0) {
                Arrays.stream(files).forEach(File::delete);
            }
        }
    }

}
