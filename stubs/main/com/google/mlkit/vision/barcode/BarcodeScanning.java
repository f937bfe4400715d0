// Stands in for com.google.mlkit.vision.barcode.BarcodeScanning of
// com.google.android.gms:play-services-mlkit-barcode-scanning (ML Kit's barcode scanner): ML Kit
// decodes in Android native code (libbarhopper_v3), which can't be loaded here. This scanner hands
// the image's pixels to the QR code reader of com.google.zxing:core instead and reads QR codes
// only, the one format the app asks for. ML Kit's InputImage, Barcode and the Task are the real ones.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Makes barcode scanners.
 */
public class BarcodeScanning {

    private static final Executor DECODER = Executors.newSingleThreadExecutor();

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return image -> {
            // The pixels are read at once: the caller may close a camera frame when the task ends.
            LuminanceSource source = luminance(image);
            boolean wanted = options.getFormats() == Barcode.FORMAT_ALL_FORMATS
                    || (options.getFormats() & Barcode.FORMAT_QR_CODE) != 0;
            return Tasks.call(DECODER, () -> wanted && source != null ? decode(source) : Collections.emptyList());
        };
    }

    /** A gallery image comes as a bitmap, a camera frame as YUV_420_888 with luminance in plane 0. */
    private static LuminanceSource luminance(InputImage image) {
        if (image.getFormat() == InputImage.IMAGE_FORMAT_BITMAP) {
            Bitmap bitmap = image.getBitmapInternal();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        if (image.getFormat() == InputImage.IMAGE_FORMAT_YUV_420_888) {
            Image frame = image.getMediaImage();
            Image.Plane plane = frame.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            byte[] luma = new byte[buffer.remaining()];
            buffer.get(luma);
            return new PlanarYUVLuminanceSource(luma, plane.getRowStride(), frame.getHeight(),
                    0, 0, frame.getWidth(), frame.getHeight(), false);
        }
        return null;
    }

    private static List<Barcode> decode(LuminanceSource source) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        for (DecodeHintType hint : new DecodeHintType[] {DecodeHintType.TRY_HARDER, DecodeHintType.PURE_BARCODE}) {
            try {
                Result result = new QRCodeReader().decode(bitmap, Collections.singletonMap(hint, Boolean.TRUE));
                return Collections.singletonList(new Barcode(new Decoded(result)));
            } catch (ReaderException e) {
                // zxing's finder misses about one clean code in a hundred that ML Kit reads; such a
                // code, upright and alone in the picture (a saved image), is then read as a whole
            }
        }
        // no QR code in the image
        return Collections.emptyList();
    }

    /** A decoded QR code as ML Kit's Barcode reads it; the parsed fields (contact, Wi-Fi, ...) are not filled. */
    private static final class Decoded implements BarcodeSource {

        private final Result result;

        Decoded(Result result) {
            this.result = result;
        }

        @Override
        public int getFormat() {
            return Barcode.FORMAT_QR_CODE;
        }

        @Override
        public int getValueType() {
            switch (ResultParser.parseResult(result).getType()) {
                case ADDRESSBOOK: return Barcode.TYPE_CONTACT_INFO;
                case EMAIL_ADDRESS: return Barcode.TYPE_EMAIL;
                case TEL: return Barcode.TYPE_PHONE;
                case SMS: return Barcode.TYPE_SMS;
                case URI: return Barcode.TYPE_URL;
                case WIFI: return Barcode.TYPE_WIFI;
                case GEO: return Barcode.TYPE_GEO;
                case CALENDAR: return Barcode.TYPE_CALENDAR_EVENT;
                default: return Barcode.TYPE_TEXT;
            }
        }

        @Override
        public String getRawValue() {
            return result.getText();
        }

        @Override
        public String getDisplayValue() {
            return result.getText();
        }

        @Override
        public byte[] getRawBytes() {
            return result.getRawBytes();
        }

        @Override
        public Rect getBoundingBox() {
            return null;
        }

        @Override
        public Point[] getCornerPoints() {
            return null;
        }

        @Override
        public Barcode.CalendarEvent getCalendarEvent() {
            return null;
        }

        @Override
        public Barcode.ContactInfo getContactInfo() {
            return null;
        }

        @Override
        public Barcode.DriverLicense getDriverLicense() {
            return null;
        }

        @Override
        public Barcode.Email getEmail() {
            return null;
        }

        @Override
        public Barcode.GeoPoint getGeoPoint() {
            return null;
        }

        @Override
        public Barcode.Phone getPhone() {
            return null;
        }

        @Override
        public Barcode.Sms getSms() {
            return null;
        }

        @Override
        public Barcode.UrlBookmark getUrl() {
            return null;
        }

        @Override
        public Barcode.WiFi getWifi() {
            return null;
        }
    }
}
