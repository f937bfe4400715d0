// Stands in for com.google.mlkit.vision.barcode.BarcodeScannerOptions of
// com.google.android.gms:play-services-mlkit-barcode-scanning (ML Kit's barcode scanner), whose
// decoding needs Android native code (libbarhopper_v3) that can't run here; see BarcodeScanning.
// Only what AddApartmentQrByMLFragment uses.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;

/**
 * The formats a scanner looks for.
 */
public class BarcodeScannerOptions {

    private final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    int getFormats() {
        return formats;
    }

    public static class Builder {

        private int formats = Barcode.FORMAT_ALL_FORMATS;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int more : moreFormats) {
                formats |= more;
            }
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
