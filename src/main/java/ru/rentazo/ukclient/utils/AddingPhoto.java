/*
 * Lets a fragment get a photo from the camera or the gallery, then rotates, scales and
 * JPEG-compresses it and passes the bytes to an IFiles receiver. All four result launchers are
 * registered in the constructor, so an instance has to be created while the fragment is being set
 * up, as the Activity Result API requires. addPhoto stores the receiver and shows a source dialog.
 * A permission check then launches the camera or the picker, and both results end in formatBitmap.
 * cameraPhotoPath and iFiles carry state from the launch to its callback.
 */
package ru.rentazo.ukclient.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.ui.root.IFiles;

public class AddingPhoto {
    /**
     * Largest width and height, in pixels, passed to BitmapUtils.resize.
     */
    private final static int MAX_SIZE = 1000;
    private final ActivityResultLauncher<String[]> cameraPermissionActivityResultLauncher;
    private final ActivityResultLauncher<String> mediaPermissionActivityResultLauncher;
    private final ActivityResultLauncher<Uri> cameraActivityResultLauncher;
    private final ActivityResultLauncher<Intent> pickerActivityResultLauncher;
    /**
     * MediaStore entry the camera writes into; set before launch, read in the TakePicture
     * callback, and cleared when no picture was taken.
     */
    private Uri cameraPhotoPath;
    /**
     * Receiver for the final bytes; set by addPhoto and cleared after saving.
     */
    private IFiles iFiles;

    public AddingPhoto(Fragment fragment) {
        cameraPermissionActivityResultLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Every requested permission must be granted: camera and write storage up to
                    // API 28, camera only above. An empty result map also passes allMatch.
                    if (result.values().stream().allMatch(it -> it)) {
                        startCameraIntent(fragment.getContext());
                    } else {
                        showMandatoryToast(fragment.getContext(), R.string.photo_no_permission_camera);
                    }
                });

        mediaPermissionActivityResultLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        startPickerIntent(fragment.getContext());
                    } else {
                        showMandatoryToast(fragment.getContext(), R.string.photo_no_permission_gallery);
                    }
                });

        cameraActivityResultLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                result -> {
                    if (result) {
                        formatBitmap(fragment.getContext(), cameraPhotoPath);
                    } else {
                        cameraPhotoPath = null;
                    }
                });

        pickerActivityResultLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // A cancelled pick or a result without data ends silently; only a result whose
                    // data has no image uri shows a toast.
                    if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;

                    if (result.getData().getData() != null) {
                        formatBitmap(fragment.getContext(), result.getData().getData());
                    } else {
                        showToast(fragment.getContext(), R.string.photo_nothing_selected);
                    }
                });
    }

    /**
     * With a null context the receiver is not stored and no dialog appears.
     */
    public void addPhoto(Context context, IFiles iFiles) {
        if (context == null) return;
        this.iFiles = iFiles;

        showSelectionDialog(context);
    }

    private void showSelectionDialog(Context context) {
        // The negative button opens the camera and the neutral button opens the gallery; there is
        // no positive button.
        new AlertDialog.Builder(context)
                .setMessage(R.string.photo_select_source)
                .setNegativeButton(R.string.photo_camera, (dialogInterface, i) -> {
                    requestCameraPermission(context);
                })
                .setNeutralButton(R.string.photo_gallery, (dialogInterface, i) -> {
                    requestMediaPermission(context);
                })
                .create()
                .show();
    }

    private void requestCameraPermission(Context context) {
        // Up to Android 9 (API 28), write storage is requested together with the camera
        // permission.
        if (Build.VERSION.SDK_INT <= 28) {
            requestCameraPermissionMaxP(context);
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCameraIntent(context);
            } else {
                cameraPermissionActivityResultLauncher.launch(new String[]{Manifest.permission.CAMERA});
            }
        }
    }

    private void requestCameraPermissionMaxP(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startCameraIntent(context);
        } else {
            cameraPermissionActivityResultLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    private void requestMediaPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startPickerIntent(context);
        } else {
            mediaPermissionActivityResultLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void startCameraIntent(Context context) {
        if (context == null) return;
        try {
            // The MediaStore entry is created before launching, because TakePicture needs a uri to
            // write into; a null uri stops the launch with a toast.
            cameraPhotoPath = newPhotoUri();
            if (cameraPhotoPath == null) {
                showMandatoryToast(context, R.string.photo_failed_prepare_file);
                return;
            }
            cameraActivityResultLauncher.launch(cameraPhotoPath);
        } catch (ActivityNotFoundException e) {
            showMandatoryToast(context, R.string.common_no_application);
        }
    }

    private void startPickerIntent(Context context) {
        if (context == null) return;
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        try {
            pickPhoto.setType("image/*");
            pickerActivityResultLauncher.launch(pickPhoto);
        } catch (ActivityNotFoundException e) {
            showMandatoryToast(context, R.string.common_no_application);
        }
    }

    /**
     * Inserts an image row into external MediaStore, titled with the current time in milliseconds,
     * and returns its content uri, or null if the insert fails.
     */
    private Uri newPhotoUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, new Date().getTime());
        return ThisApp.getApp().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
        );
    }

    /**
     * EXIF orientation is read only on API 24 and up, where ExifInterface takes an InputStream.
     * For example, ORIENTATION_ROTATE_90 gives a 90 degree rotation; flips, transposes and
     * undefined values leave the image unrotated.
     */
    private void formatBitmap(Context context, Uri uri) {
        ExifInterface exif = null;
        int rotation = 0;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentResolver contentResolver = context.getContentResolver();
                exif = new ExifInterface(contentResolver.openInputStream(uri));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        }

        // Nothing is decoded or saved when the uri is null, so the receiver is not called.
        if (context == null || uri == null) return;

        Bitmap bitmap = BitmapUtils.fromFile(context, uri);
        if (rotation != 0 && bitmap != null) {
            bitmap = rotateBitmap(bitmap, rotation);
        }

        if (bitmap == null) return;

        // The image is scaled to fit within MAX_SIZE by MAX_SIZE and first encoded at quality 100.
        Bitmap resizedBitmap = BitmapUtils.resize(bitmap, MAX_SIZE, MAX_SIZE);
        int currentQuality = 100;
        ByteArrayOutputStream outputStream = createByteArrayStream(resizedBitmap, currentQuality);
        int maxSize = 1024;
        float sizeInKb = outputStream.size() / 1024f;
        // Images over 1 MB are recompressed with lower quality
        if (sizeInKb > maxSize) {
            // Quality is cut in proportion to the excess, plus 25. For 2048 KB: 2048/1024 = 2,
            // 100/2 = 50, plus 25 gives 75. For 1100 KB: 100/1.074 ≈ 93, plus 25 is 118, capped to
            // 100. Compression is retried only once, and the new size is not checked.
            currentQuality = (int) (100f / (sizeInKb / maxSize)) + 25;
            if (currentQuality > 100) currentQuality = 100;
            outputStream = createByteArrayStream(resizedBitmap, currentQuality);
        }
        iFiles.save(outputStream.toByteArray(), ".jpg");

        bitmap.recycle();
        resizedBitmap.recycle();
        // The receiver is released, so each photo needs a new addPhoto call.
        iFiles = null;
    }

    private Bitmap rotateBitmap(Bitmap originalBitMap, int currentRotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(currentRotation);

        // Returns a new bitmap; true enables filtering when the matrix transforms the pixels.
        return Bitmap.createBitmap(originalBitMap, 0, 0,
                originalBitMap.getWidth(), originalBitMap.getHeight(),
                matrix, true);
    }

    private ByteArrayOutputStream createByteArrayStream(Bitmap bitmap, int currentQuality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, stream);

        return stream;
    }

    /**
     * Long-duration toast, used for failures and refused permissions; showToast below uses the
     * short duration.
     */
    private void showMandatoryToast(Context context, @StringRes int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    private void showToast(Context context, @StringRes int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
