// Stands in for com.google.mlkit.vision.barcode.BarcodeScanner of
// com.google.android.gms:play-services-mlkit-barcode-scanning (ML Kit's barcode scanner), whose
// decoding needs Android native code (libbarhopper_v3) that can't run here; see BarcodeScanning.
// Only what AddApartmentQrByMLFragment uses.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * Finds the barcodes in an image.
 */
public interface BarcodeScanner {

    /**
     * The barcodes found in the image (an empty list when there are none); listeners added without
     * an executor are called on the main thread.
     */
    Task<List<Barcode>> process(InputImage image);

    /** Releases the scanner; this one holds nothing to release. */
    default void close() {
    }
}
