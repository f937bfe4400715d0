/*
 * Reads a QR code from the back camera or from a picked gallery image and opens the apartments
 * screen with what it encodes. onResume starts the camera through startQr once the camera
 * permission is held. Each frame goes to an ML Kit QR scanner, and each text barcode is routed
 * either to a pipe-separated parser that extracts the persacc value or to a JSON parser expecting
 * a two-element login and password array. isLaunched and cameraProvider are the shared scanning
 * state: startQr sets the flag, while stopQr unbinds the camera and clears both, running on pause,
 * stop, gallery use and each match result.
 */
package ru.rentazo.ukclient.ui.addapartment.qrcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Image;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.databinding.FragmentAddApartmentByQrMlBinding;
import ru.rentazo.ukclient.ui.apartments.MyApartmentsFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.utils.Logger;

public class AddApartmentQrByMLFragment extends LockableFragment {

  private final Logger logger = Logger.create(this.getClass());

  private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
  ProcessCameraProvider cameraProvider;
  /**
   * True from startQr until stopQr; while it is set, startQr returns at once, so repeated onResume
   * calls do not bind the camera twice.
   */
  private boolean isLaunched;

  private FragmentAddApartmentByQrMlBinding byQrBinding;
  /**
   * Markers for the pipe-separated format. A code must start with PREFIX_QR_CODE and contain DIV
   * to be parsed that way. PERSONAL_ACCOUNT is the key, looked up case-insensitively, and
   * BEGINNING_INDEX separates the key from its value.
   */
  private static final String PREFIX_QR_CODE = "ST0001";
  private static final String DIV = "|";
  private static final String BEGINNING_INDEX = "=";
  private static final String PERSONAL_ACCOUNT = "persacc";

  /**
   * Runs after the storage permission prompt; on grant it opens the picker exactly as
   * requestMediaPermission does when permission is already held.
   */
  private final ActivityResultLauncher<String> mediaPermissionActivityResultLauncher = registerForActivityResult(
      new ActivityResultContracts.RequestPermission(),
      granted -> {
        if (granted) {
          startPickerIntent(requireActivity());
        } else {
          iShownMessage.showToast(R.string.photo_no_permission_gallery);
        }
      });

  private final ActivityResultLauncher<Intent> pickerActivityResultLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      result -> {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
          if (result.getData().getData() != null) {
            stopQr();
            // The camera is released and isLaunched is set, so a startQr call from onResume while
            // the picked image is being scanned returns without reopening the camera.
            isLaunched = true;
            try {
              InputImage image = InputImage.fromFilePath(requireActivity(), result.getData().getData());
              // A file has no ImageProxy or media Image, so both are null and only the scanner is
              // closed afterwards. isGallery makes an empty result show a toast and restart the
              // camera.
              scanQrCode(image, null, null, true);
            } catch (IOException e) {
              e.printStackTrace();
            }
          } else {
            iShownMessage.showToast(R.string.photo_nothing_selected);
          }
        }
      });

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    byQrBinding = FragmentAddApartmentByQrMlBinding.inflate(inflater, container, false);
    // Camera use stops before the permission prompt or the picker opens.
    byQrBinding.buttonAddFromGallery.setOnClickListener(view -> {
      stopQr();
      requestMediaPermission();
    });
    return byQrBinding.getRoot();
  }

  private void requestMediaPermission() {
    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED) {
      // You can use the API that requires the permission.
      startPickerIntent(requireActivity());
    } else {
      mediaPermissionActivityResultLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
    }
  }

  private void startPickerIntent(Context context) {
    if (context == null) return;
    Intent intent = new Intent(Intent.ACTION_PICK);
    try {
      intent.setType("image/*");
      // launch throws ActivityNotFoundException when no app can pick images, and that case is
      // turned into a toast.
      pickerActivityResultLauncher.launch(intent);
    } catch (ActivityNotFoundException e) {
      iShownMessage.showToast(R.string.common_no_application);
    }
  }

  @SuppressLint("UnsafeOptInUsageError")
  private void bindImageAnalysis() {
    // STRATEGY_KEEP_ONLY_LATEST drops frames that arrive while one is being analysed. The next
    // frame arrives only after the current ImageProxy is closed in the complete listener of
    // scanQrCode.
    ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
        .setTargetResolution(new Size(1280, 720))
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build();

    // The analyzer runs on the main executor, so scanning starts on the UI thread, where the
    // fragment's views and navigation are used.
    imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(requireActivity()), new ImageAnalysis.Analyzer() {
      @Override
      public void analyze(@NonNull ImageProxy imageProxy) {
        @SuppressLint("UnsafeOptInUsageError") Image mediaImage = imageProxy.getImage();
        if (mediaImage != null) {
          // The frame rotation is passed along so ML Kit sees the image upright.
          InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
          scanQrCode(image, imageProxy, mediaImage, false);
        }
      }
    });

    Preview preview = new Preview.Builder().build();

    CameraSelector cameraSelector = new CameraSelector.Builder()
        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
        .build();
    preview.setSurfaceProvider(byQrBinding.previewView.getSurfaceProvider());
    // Binding to the view lifecycle unbinds these use cases when the view is destroyed; stopQr
    // unbinds them earlier, on pause and stop.
    cameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector, imageAnalysis, preview);
  }

  @Override
  public void onResume() {
    super.onResume();
    iShownAppBar.setTitle(getString(R.string.qr_point_camera));
    iShownAppBar.setDefaultBehavior();
    // The bottom bar is hidden while scanning and shown again in onDestroyView.
    if (requireActivity() instanceof RootActivity) {
      ((RootActivity) requireActivity()).setBottomNavigationBarVisible(false);
    }
    startQr(requireActivity());
  }

  private void startQr(FragmentActivity activity) {
    if (isLaunched) return;
    isLaunched = true;
    // With the camera permission already held, scanning starts directly; otherwise the prompt
    // result decides what happens next.
    if (checkPermissions(activity)) {
      startScanningByCamera();
    } else {
      requestPermissionCamera.launch(Manifest.permission.CAMERA);
    }
  }

  private final ActivityResultLauncher<String> requestPermissionCamera = registerForActivityResult(
      new ActivityResultContracts.RequestPermission(),
      result -> {
        if (result) {
          startQr(requireActivity());
        } else {
          // On denial the screen is left with a toast, since camera scanning cannot run.
          iShownMessage.showToast(R.string.qr_no_access_camera);
          iShownFragment.onBack();
        }
      });

  private boolean checkPermissions(FragmentActivity activity) {
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
        PackageManager.PERMISSION_GRANTED;
  }

  private void startScanningByCamera() {
    // getInstance completes asynchronously; the provider is stored and the use cases are bound
    // only when the future finishes, on the main executor.
    cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity());
    cameraProviderFuture.addListener(() -> {
      try {
        cameraProvider = cameraProviderFuture.get();
        bindImageAnalysis();
      } catch (ExecutionException | InterruptedException e) {
        //TODO обработать ошибку
        e.printStackTrace();
      }
    }, ContextCompat.getMainExecutor(requireActivity()));
  }

  @SuppressLint("UnsafeOptInUsageError")
  private void scanQrCode(InputImage image, @Nullable ImageProxy imageProxy, Image mediaImage, boolean isGallery) {
    // A new QR-only scanner is created for each image and closed in the complete listener once
    // that image is processed.
    BarcodeScanner scanner = BarcodeScanning.getClient(setQrCodeOptions());
    scanner
        .process(image)
        .addOnSuccessListener(barcodes -> {
          // An empty result from a camera frame is ignored so the next frame is tried; from a
          // gallery image it shows a toast and restarts the live camera.
          if (barcodes == null || barcodes.isEmpty()) {
            if (isGallery) {
              iShownMessage.showToast(getString(R.string.qr_fail_attempt_in_image));
              startScanningByCamera();
            }
            return;
          }
          // Every barcode in the image is handled: each non-blank text code goes to
          // onQrReadForAddApartment, and each non-text code shows a toast.
          for (Barcode barcode : barcodes) {
            if (barcode.getValueType() == Barcode.TYPE_TEXT) {
              String qrText = barcode.getRawValue();
              if (StringUtils.isNotBlank(qrText)) {
                onQrReadForAddApartment(qrText);
              }
            } else {
              iShownMessage.showToast(getString(R.string.qr_no_info_about_ls));
            }
          }
        })
        .addOnFailureListener(e -> iShownMessage.showToast(getString(R.string.qr_fail_attempt_to_scan)))
        .addOnCompleteListener(task -> {
          // This listener runs after success or failure, so the frame's Image and ImageProxy are
          // closed on both paths and the analyzer can receive the next frame.
          if (mediaImage != null) {
            mediaImage.close();
          }
          if (imageProxy != null) {
            imageProxy.close();
          }
          scanner.close();
        })
    ;
  }

  private BarcodeScannerOptions setQrCodeOptions() {
    return new BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build();
  }

  private void onQrReadForAddApartment(String qrText) {
    // The layout is locked before parsing. The JSON path unlocks it when the text is not a
    // two-element array; every other outcome leaves the screen.
    lockLayout(true);
    // Text is parsed in the pipe-separated format only when it starts with PREFIX_QR_CODE and
    // contains DIV; everything else is tried as JSON.
    if (!qrText.startsWith(PREFIX_QR_CODE) || !qrText.contains(DIV)) {
      requestAddApartmentByQrAuth(qrText);
    } else {
      requestAddApartmentByQrGOST(qrText);
    }
  }

  private void requestAddApartmentByQrGOST(String qrText) {
    String persAcc;
    // the key is searched case-insensitively, the value keeps its original case
    String lowerQrText = qrText.toLowerCase();
    if (lowerQrText.contains(PERSONAL_ACCOUNT)) {
      // The index found in the lowered text is used to cut the original text, so the value keeps
      // its case. For a text ending in |PersAcc=12345|Sum=100, qrText becomes
      // PersAcc=12345|Sum=100.
      qrText = qrText.substring(lowerQrText.indexOf(PERSONAL_ACCOUNT));
    } else {
      failFindLSAccount();
      return;
    }
    int charForSubStr;
    // The value ends at the next DIV, or at the end of the text when persacc is the last field.
    if (qrText.contains(DIV)) {
      charForSubStr = qrText.indexOf(DIV);
    } else {
      charForSubStr = qrText.length();
    }
    // Continuing the example, DIV is at 13 and the equals sign at 7, so the value is the substring
    // from 8 to 13, which is 12345.
    persAcc = qrText.substring(qrText.indexOf(BEGINNING_INDEX) + 1, charForSubStr);
    logger.debug("persAcc %s", persAcc);
    if (StringUtils.isNotBlank(persAcc)) {
      stopQr();
      // The fragment tagged TAG AddApartmentQrFragment is removed before the apartments screen is
      // loaded with the account number.
      iShownFragment.removeFragment("TAG AddApartmentQrFragment");
      iShownFragment.loadFragment(MyApartmentsFragment.newInstance(persAcc),
          "myApartmentsFragment", "MY_APARTMENTS_FRAGMENT");
    } else {
      failFindLSAccount();
    }
  }

  private void requestAddApartmentByQrAuth(String qrText) {
    try {
      JsonElement element = JsonParser.parseString(qrText);
      if (element != null && element.isJsonArray()) {
        JsonArray jsonArray = element.getAsJsonArray();
        // Only an array of exactly two values is accepted: index 0 is read as the login and index
        // 1 as the password, each passed through ThisApp.encryptDecrypt. Any other JSON unlocks
        // the layout, and camera scanning continues if it is bound.
        if (jsonArray.size() == 2) {
          String pass = ThisApp.encryptDecrypt(jsonArray.get(1).getAsString());
          String login = ThisApp.encryptDecrypt(jsonArray.get(0).getAsString());
          if (StringUtils.isNotBlank(login) && StringUtils.isNotBlank(pass)) {
            stopQr();
            iShownFragment.removeFragment("TAG AddApartmentQrFragment");
            iShownFragment.loadFragment(MyApartmentsFragment.newInstance(login, pass),
                "myApartmentsFragment", "MY_APARTMENTS_FRAGMENT");
          } else {
            failFindLSAccount();
          }
        } else {
          lockLayout(false);
        }
      } else {
        lockLayout(false);
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      failFindLSAccount();
    }
  }

  /**
   * Shared exit for missing account data: release the camera, show a toast and navigate back.
   */
  private void failFindLSAccount() {
    stopQr();
    iShownMessage.showToast(R.string.qr_ls_not_found);
    iShownFragment.onBack();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Both onPause and onStop release the camera; repeated stopQr calls are harmless because
    // cameraProvider is checked for null.
    stopQr();
  }

  @Override
  public void onStop() {
    super.onStop();
    stopQr();
  }

  private void stopQr() {
    if (cameraProvider != null) cameraProvider.unbindAll();
    cameraProvider = null;
    isLaunched = false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Restores the bottom bar that onResume hid.
    if (requireActivity() instanceof RootActivity) {
      ((RootActivity) requireActivity()).setBottomNavigationBarVisible(true);
    }
  }
}
