/*
 * Adds apartments from QR codes and links on Robolectric, with a back camera faked through the
 * camera2 shadows and a signed-in account. Each QR code is drawn here as a PNG file and handed to
 * the app through the gallery picker it starts. The app then asks the stub server for matching
 * accounts, and the test waits for the screen or a toast and checks the requests the server
 * logged. A payment code is matched by its PersAcc number; a company code and a link carry the
 * release domain and a QR token, each encoded the way payload does it.
 */
package ru.rentazo.ukclient.ui.addapartment.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.util.Base64;
import android.util.Size;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.ui.addapartment.address.AddNewApartmentInfoFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.menu.RootMenuFragment;
import stubserver.AppHost;
import stubserver.DeviceMediaStore;
import stubserver.StubServer;

/** QR codes are read from image files made here, through the scanner the build provides. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceMediaStore.class)
public class AddApartmentQrTest {

    private final StubServer server = StubServer.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInWithACamera() {
        // SignedIn and the permissions must be in place before the launch at the end of this
        // method.
        SignedIn.as("1000000012");
        SignedIn.noImportantInfo();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the device's back camera (Robolectric has none of its own)
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // A back-facing lens, LIMITED hardware level and the BACKWARD_COMPATIBLE capability
        // describe a camera that camera2 clients accept as usable.
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadowOf(camera).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        // A 90° sensor is the usual portrait-device setup, so rotation is handled as on a phone.
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // The 1280×720 active array matches the largest output size listed below.
        shadowOf(camera).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1280, 720));
        // HAL formats: 0x22 private (preview), 0x23 YUV (analysis), 0x21 JPEG
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x22, new Size(1280, 720)).addOutputSize(0x22, new Size(320, 240))
                .addOutputSize(0x23, new Size(1280, 720)).addOutputSize(0x23, new Size(320, 240))
                .addOutputSize(0x21, new Size(1280, 720)).build());
        // Registers the characteristics as camera "0", so the CameraManager lists exactly one
        // camera.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
        // Launched last, so the screens opened later find the camera, the permissions and the
        // signed-in account.
        AppHost.launch(RootActivity.class);
    }

    @Test
    public void paymentAndCompanyCodesFromTheGalleryAndTheLinkAddApartments() throws Exception {
        // a payment QR code: the candidates found by its account number, a tap adds one
        openScanner();
        // A payment string whose PersAcc is 1000000045; the app searches accounts by that number.
        pick(qr("ST00012|Name=УК Садовый квартал|PersonalAcc=40702810000000000011|BIC=044500001|PersAcc=1000000045|Sum=2210.10"));
        see("г. Новоградск, ул. Садовая, д. 12, кв. 45");
        // The by-number lookup received the PersAcc value from the code.
        assertTrue(server.lastRequest("GET", "/person/account/by-number").query.endsWith("number=1000000045"));
        // Taps the first candidate found for the number.
        item(0);
        see("Помещение по адресу: г. Новоградск, ул. Садовая, д. 12 добавлено");
        // Adding the chosen candidate posts the same number to by-address.
        assertTrue(server.lastRequest("POST", "/person/account/by-address").body.contains("\"number\":\"1000000045\""));
        // Leaves the success screen, because openScanner starts again from the apartments card.
        tap(R.id.btn_excellent);

        // a company's code: the release domain and the account's token, each in the app's encoding
        openScanner();
        // A JSON array of two strings: the encoded release domain, then the encoded QR token of
        // account 2000000071.
        pick(qr("[\"" + payload(server.releaseDomain()) + "\",\"" + payload(server.data().ls("2000000071").qrToken) + "\"]"));
        see("г. Новоградск, ул. Северная, д. 7, кв. 71");
        assertTrue(server.lastRequest("POST", "/person/account/by-qr-code").body
                .contains("\"token\":\"" + server.data().ls("2000000071").qrToken + "\""));
        // The app also asks the release status, and the stub answered it with 200.
        assertEquals(200, server.lastRequest("GET", "/person/release/status").code);
        item(0);
        see("г. Новоградск, ул. Северная, д. 7 кв. 71");
        // The chosen account becomes the cached current one.
        assertEquals("2000000071", ThisApp.getApp().sharedDataManager().getLSAccount().blockingGet().getNumber());

        // the same pair in a link
        AppHost.start(link(payload(server.releaseDomain()) + ":" + payload(server.data().ls("1000000103").qrToken)));
        see("г. Новоградск, ул. Садовая, д. 14, кв. 3");
        assertTrue(server.lastRequest("POST", "/person/account/by-qr-code").body
                .contains("\"token\":\"" + server.data().ls("1000000103").qrToken + "\""));
    }

    @Test
    public void codesAndLinksThatLeadNowhere() throws Exception {
        openScanner();
        // A blank picture: the app finds no code in it and shows a toast.
        pick(qr(null));
        toast("На изображении не найден QR-код");
        // After the toast the scanner screen stays open for another try.
        assertTrue(AppHost.fragment() instanceof AddApartmentQrByMLFragment);
        // a code of a plain number is no apartment's: the screen stays usable
        pick(qr("12345"));
        // The AND with FLAG_NOT_TOUCHABLE is 0 when the flag is clear, so the window still takes
        // touches after the plain-number code.
        assertEquals(0, AppHost.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A payment string without PersAcc gives no number to search.
        pick(qr("ST00012|Name=УК Садовый квартал|Sum=100.00"));
        toast("Лицевой счёт не найден");
        // The app is back on the main screen after the failed search.
        see("Мой дом");

        // a number the server doesn't know: the address form, with the number filled in
        openScanner();
        // The server knows no account with this number.
        pick(qr("ST00012|Name=УК Садовый квартал|PersAcc=1999999999"));
        see("1999999999");
        assertTrue(AppHost.fragment() instanceof AddNewApartmentInfoFragment);

        // links that open the app: parts that don't decode (a single Base64 letter makes no byte),
        // and no ':' at all; the main menu stays
        AppHost.top().finish();
        // Finishing the top activity first makes the link start RootActivity anew.
        AppHost.start(link("Q:Q"));
        toast("Не удалось добавить помещение по ссылке");
        assertTrue(AppHost.fragment() instanceof RootMenuFragment);
        AppHost.top().finish();
        // Without a ':' the link is not split into domain and token; no request follows and the
        // menu stays.
        AppHost.start(link("QQ"));
        assertTrue(AppHost.fragment() instanceof RootMenuFragment);
    }

    /**
     * The path from the main screen: apartments card, add button, QR option; each click settles
     * before the next.
     */
    private void openScanner() {
        AppHost.click(R.id.card_room);
        AppHost.click(R.id.ib_add_room);
        AppHost.click(R.id.but_qr_code);
    }

    /** "From gallery": the picker the app starts answers with the image file. */
    private static void pick(File image) {
        // The activity is taken before the tap, since it both starts the picker and receives its
        // result.
        Activity activity = AppHost.top();
        tap(R.id.button_add_from_gallery);
        // The picker request is taken from the shadow's record of started activities, so it can be
        // answered below.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Answers RESULT_OK with a file Uri of the image, as a gallery pick would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppHost.settle();
    }

    /** A QR code of the text as a PNG file (null: a blank picture). */
    private static File qr(String text) throws WriterException, IOException {
        // 300×300 pixels, one int each.
        int size = 300;
        int[] pixels = new int[size * size];
        // The UTF-8 hint makes the Cyrillic in the payment strings encode as UTF-8 bytes; an empty
        // BitMatrix has no set modules.
        BitMatrix matrix = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                size, size, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < size; y++) {
            // Row-major: pixel (x, y) sits at y*300+x; a set module is opaque black, any other
            // opaque white.
            for (int x = 0; x < size; x++) pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // A new temp file for each call, so every pick gets its own image.
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The text as the app reads it back with ThisApp.encryptDecrypt (XOR under Base64, the XOR its own inverse). */
    private static String payload(String text) {
        // The text's bytes are Base64 encoded, passed through encryptDecrypt, and the result's
        // bytes are Base64 encoded again.
        String xored = ThisApp.encryptDecrypt(Base64.encodeToString(text.getBytes(), Base64.NO_WRAP));
        return Base64.encodeToString(xored.getBytes(), Base64.NO_WRAP);
    }

    private Intent link(String path) {
        // The link path carries the encoded parts; setClass sends the intent straight to
        // RootActivity.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://auth.service-host.example/" + path))
                .setClass(app, RootActivity.class);
    }

    private static void tap(int id) {
        // Looks the id up in the current fragment's view, then lets pending work run.
        AppHost.fragment().requireView().findViewById(id).performClick();
        AppHost.settle();
    }

    private static void item(int position) {
        RecyclerView list = AppHost.fragment().requireView().findViewById(R.id.rv_list);
        // The item must already be laid out, since the view holder is found only for a shown
        // position.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.settle();
    }

    private static void toast(String text) {
        // Up to 50 settle rounds, then the assertion prints the screen's text on failure.
        for (int i = 0; i < 50 && !ShadowToast.showedToast(text); i++) AppHost.settle();
        assertTrue(AppHost.screen(), ShadowToast.showedToast(text));
    }

    /** Waits (the scanner and the server answer on other threads) until the screen shows the text. */
    private static void see(String text) {
        // Up to 50 settle rounds, the same bound as in toast.
        for (int i = 0; i < 50 && !AppHost.screen().contains(text); i++) AppHost.settle();
        assertTrue(AppHost.screen(), AppHost.screen().contains(text));
    }
}
