/*
 * Drives the meters screens of RootActivity against the stub server: the list of three meters, one
 * meter's details and paged history, the form for entering readings of all meters with photos from
 * the camera or the gallery, the checks on those readings, and the report shown after a send. Each
 * test signs in as an account, launches the activity, opens menu entry 6 and then works on the
 * rows of the RecyclerView that list() takes from the current fragment. A photo is attached by
 * answering the source dialog and feeding a result back to the top activity's shadow. The stub
 * server's request log, cleared just before a send, shows what the app sent for each meter.
 */
package ru.rentazo.ukclient.ui.root.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.rentazo.ukclient.MainMenu;
import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.meter.allvaluesinput.AllMetersInputFragment;
import ru.rentazo.ukclient.ui.root.meter.list.PersonalMeterListFragment;
import stubserver.AppHost;
import stubserver.StubServer;

/** Meters, their history and sending readings with photos (a tall screen shows all three meters). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class MetersTest {

    /**
     * The Robolectric application, used for the camera service, the content resolver, the shared
     * preferences and the cache directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so the app finds a camera and sees the camera and storage permissions
     * as granted before any screen opens.
     */
    @Before
    public void device() {
        // the phone has a camera, and the user allowed the camera and the gallery before
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        SignedIn.noImportantInfo();
    }

    @Test
    public void sendsReadingsOfTwoMetersWithPhotosAndListsThem() throws Exception {
        // The test keeps this handle to read the server's request log after the send.
        StubServer server = StubServer.start();
        SignedIn.as("1000000012");
        AppHost.launch(RootActivity.class);
        MainMenu.open(6);
        assertTrue(AppHost.screen().contains("Период подачи показаний открыт с 1 по 31 число"));
        RecyclerView meters = list();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // positions used below depend on every row fitting on the screen.
        assertEquals(3, meters.getAdapter().getItemCount());

        // Row 2 is the electricity meter; its details page has a history tab at index 1.
        meters.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppHost.settle();
        assertTrue(AppHost.screen().contains("Электроэнергия\nМесто установки\nКоридор"));
        ((TabLayout) AppHost.fragment().requireView().findViewById(R.id.tabLo)).getTabAt(1).select();
        AppHost.settle();
        // (?s) lets .* cross the newlines that screen() puts between texts; the history row is
        // "T1: n; T2: n" followed by a date in dd.mm.yyyy form.
        assertTrue(AppHost.screen().matches("(?s).*T1: \\d+; T2: \\d+\n\\d\\d\\.\\d\\d\\.\\d{4}.*"));
        // The history asked the server for a second page, so its paging went past the first page.
        assertTrue(server.lastRequest("GET", "/values").query.contains("page=2"));
        AppHost.top().onBackPressed();
        AppHost.settle();

        // In the input form, row 0 is cold water, row 1 hot water and row 2 electricity.
        AppHost.click(R.id.btn_send_all_meters_values);
        RecyclerView rows = list();
        View cold = rows.findViewHolderForAdapterPosition(0).itemView;
        View el = rows.findViewHolderForAdapterPosition(2).itemView;
        String coldPrevious = previous(cold, R.id.til_meter_reading_1); // e.g. "336.668"
        // Adds 10 to the whole part and keeps the fractional digits as the hint shows them, e.g.
        // "336.668" gives 336 + 10 = 346 and then "346.668", so the JSON body can be compared as
        // text. The hint must contain a '.', since substring(-1) would throw.
        String coldValue = (Integer.parseInt(coldPrevious.split("\\.")[0]) + 10) + coldPrevious.substring(coldPrevious.indexOf('.'));
        // Each zone is cast to int and raised (T1 by 150, T2 by 70), so both values end up above
        // the previous readings.
        int el1 = (int) Float.parseFloat(previous(el, R.id.til_meter_reading_1)) + 150;
        int el2 = (int) Float.parseFloat(previous(el, R.id.til_meter_reading_2)) + 70;
        // The cold value is typed with a comma, e.g. "346,668", yet the body checked below holds
        // 346.668, so the form takes a comma as the decimal sign.
        type(cold, R.id.et_meter_reading_1, coldValue.replace('.', ','));
        type(el, R.id.et_meter_reading_1, String.valueOf(el1));
        type(el, R.id.et_meter_reading_2, String.valueOf(el2));

        // a photo from the camera: it writes the picture into the MediaStore entry the app made
        addPhoto(cold, DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult camera = shadowOf(AppHost.top()).getNextStartedActivityForResult();
        byte[] jpeg = jpeg();
        // The supplier is a lambda, so each open of the output Uri gets a new stream over the same
        // bytes.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), () -> new ByteArrayInputStream(jpeg));
        // The camera result carries no data intent, so the app must read the picture from the Uri
        // it passed as EXTRA_OUTPUT.
        shadowOf(AppHost.top()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppHost.settle();
        pickFromGallery(el);
        assertEquals(1, ((RecyclerView) cold.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) el.findViewById(R.id.rv_photo)).getAdapter().getItemCount());

        // Clearing the log leaves only the send's requests for the loop below.
        server.clearRequests();
        shadowOf(AppHost.top()).clickMenuItem(R.id.action_send_all_values);
        AppHost.settle();
        assertTrue(AppHost.screen().contains("[dialog]\nОтправить показания?"));
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.fragment() instanceof MeterValuesWasSentFragment);
        assertEquals(1, reports());
        assertTrue(AppHost.screen().contains("Показания отправлены"));

        Map<String, String> values = new HashMap<>();
        Set<String> photos = new HashSet<>();
        // Maps each meter's guid to the body of its /values request and collects the guids that
        // got a JPEG /file upload.
        for (StubServer.Logged request : server.requests()) {
            // Splitting the path on "/" gives ["", "api", "v1906", "appPerson", "meter", guid, …],
            // so index 5 is the guid.
            String meter = request.path.split("/")[5]; // /api/v1906/appPerson/meter/{guid}/...
            if (request.path.endsWith("/values")) values.put(meter, request.body);
            if (request.path.endsWith("/file") && request.body.contains("Content-Type: image/jpeg")) photos.add(meter);
        }
        // the hot water meter was left empty and is not sent
        assertEquals(new HashSet<>(Arrays.asList("{\"MeterValue\":{\"value1\":" + coldValue + "}}",
                "{\"MeterValue\":{\"value1\":" + el1 + ".0,\"value2\":" + el2 + ".0}}")), new HashSet<>(values.values()));
        // The meters that got a value are exactly the meters that got a photo.
        assertEquals(values.keySet(), photos);
        // a local push token: no review prompt and no counting towards it
        assertFalse(app.getSharedPreferences("appInfoFile", 0).contains("KEY_COUNTING_METER_READINGS"));

        AppHost.click(R.id.btn_show_all_meters);
        assertTrue(AppHost.fragment() instanceof PersonalMeterListFragment);
        String shown = AppHost.screen();
        // The text shown on the screen is passed as the assertion message, so a failure prints it.
        assertTrue(shown, shown.contains("Холодная вода, ванная\nT1: " + coldValue + "\n"));
    }

    @Test
    public void oneSendOfSeveralMetersShowsOneReportAndCountsOnce() throws Exception {
        SignedIn.as("1000000103");
        // With this push token stored, the send counts towards the preference, which ends at 1.
        ThisApp.getApp().sharedDataManager().updateFcmToken("firebase-token").blockingAwait();
        AppHost.launch(RootActivity.class);
        MainMenu.open(6);
        AppHost.click(R.id.btn_send_all_meters_values);
        RecyclerView rows = list();
        for (int i = 0; i < 3; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            for (int[] zone : new int[][]{{R.id.til_meter_reading_1, R.id.et_meter_reading_1},
                    {R.id.til_meter_reading_2, R.id.et_meter_reading_2}}) {
                // A zone field that is not shown is skipped, so a one-zone meter gets only its
                // first value; each typed value is the previous one plus 20.
                if (row.findViewById(zone[0]).isShown())
                    type(row, zone[1], String.valueOf((int) Float.parseFloat(previous(row, zone[0])) + 20));
            }
        }
        pickFromGallery(rows.findViewHolderForAdapterPosition(1).itemView);
        // start() reaches the same server whose log is read below.
        StubServer.start().clearRequests();
        send();
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        // One /values request per meter: three meters give three requests.
        assertEquals(3, StubServer.start().requests().stream().filter(r -> r.path.endsWith("/values")).count());
        assertEquals(1, reports());
        assertEquals(1, app.getSharedPreferences("appInfoFile", 0).getInt("KEY_COUNTING_METER_READINGS", 0));
        // Going back from the report returns to the input form.
        AppHost.top().onBackPressed();
        AppHost.settle();
        assertTrue(AppHost.fragment() instanceof AllMetersInputFragment);
    }

    /**
     * Counts the report fragments held by the activity's fragment manager; a count of 1 shows that
     * the report was not added once per meter.
     */
    private static long reports() {
        return ((RootActivity) AppHost.top()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeterValuesWasSentFragment).count();
    }

    @Test
    public void readingsAreCheckedBeforeSending() throws Exception {
        SignedIn.as("1000000045");
        // Clearing before launch lets the final check see any POST made during the whole test.
        StubServer.start().clearRequests();
        AppHost.launch(RootActivity.class);
        MainMenu.open(6);
        // The form opened from the electricity meter's page holds that meter at row 0.
        list().findViewHolderForAdapterPosition(2).itemView.performClick();
        AppHost.settle();
        AppHost.click(R.id.but_add_readings);
        assertTrue(AppHost.fragment() instanceof AllMetersInputFragment);
        View el = list().findViewHolderForAdapterPosition(0).itemView;
        int last1 = (int) Float.parseFloat(previous(el, R.id.til_meter_reading_1));

        // An empty form sends nothing and shows a toast.
        send();
        assertEquals("Введите показания хотя бы одного счётчика", ShadowToast.getTextOfLatestToast());
        // A value that is not a number sets an error on the field.
        type(el, R.id.et_meter_reading_1, "12a");
        assertEquals("Проверьте показания", error(el, R.id.til_meter_reading_1));
        type(el, R.id.et_meter_reading_1, String.valueOf(last1 - 1));
        assertEquals("Показания меньше предыдущих", error(el, R.id.til_meter_reading_1));
        send(); // a field with a mistake only shakes the meter: nothing is sent
        // A value far above the last one passes the check but shows a warning under the meter.
        type(el, R.id.et_meter_reading_1, String.valueOf(last1 + 5000));
        assertEquals(null, error(el, R.id.til_meter_reading_1));
        assertEquals("Расход намного больше обычного. Проверьте показания.", warning(el));
        // Only zone 1 of a two-zone meter is filled, so the send asks for every zone.
        type(el, R.id.et_meter_reading_1, String.valueOf(last1 + 100));
        send();
        assertEquals("Введите показания всех тарифных зон", warning(el));

        // The value is cleared and only a photo is added, so the meter has a photo but no reading.
        type(el, R.id.et_meter_reading_1, "");
        pickFromGallery(el);
        send();
        assertEquals("Кроме фото, введите показания", warning(el));
        // lastRequest returns null when no matching request is in the log: no reading reached the
        // server.
        assertEquals(null, StubServer.start().lastRequest("POST", "/meter/"));
    }

    /**
     * The form and the meter list both put their rows in rv_list, so this serves both screens.
     */
    private static RecyclerView list() {
        return AppHost.fragment().requireView().findViewById(R.id.rv_list);
    }

    /** The previous reading of a zone, as its field's hint shows it ("336.668 (предыдущие)"). */
    private static String previous(View row, int til) {
        // Takes the text before the first space; a hint with no space would make indexOf return -1
        // and substring throw.
        String hint = ((TextInputLayout) row.findViewById(til)).getHint().toString();
        return hint.substring(0, hint.indexOf(' '));
    }

    /**
     * Settles after setText, so the form's checks have run before error() or warning() reads the
     * row.
     */
    private static void type(View row, int field, String text) {
        ((EditText) row.findViewById(field)).setText(text);
        AppHost.settle();
    }

    private static String error(View row, int til) {
        CharSequence error = ((TextInputLayout) row.findViewById(til)).getError();
        // Null stands for "no error", so assertEquals(null, …) works.
        return error == null ? null : error.toString();
    }

    private static String warning(View row) {
        TextView warning = row.findViewById(R.id.text_warning);
        // A hidden warning counts as none, even if its TextView still holds text.
        return warning.getVisibility() == View.VISIBLE ? warning.getText().toString() : null;
    }

    private static void send() {
        shadowOf(AppHost.top()).clickMenuItem(R.id.action_send_all_values);
        AppHost.settle();
    }

    /**
     * Opens the photo source dialog of a row; the negative button starts the camera and the
     * neutral button the gallery.
     */
    private static void addPhoto(View row, int source) {
        row.findViewById(R.id.button_add_photo).performClick();
        AppHost.settle();
        assertTrue(AppHost.screen().contains("[dialog]\nОткуда взять фото?"));
        AppHost.dialogButton(source);
    }

    /**
     * Writes the JPEG to picked.jpg in the cache directory, replacing it on each call, and answers
     * the pick intent with that file's Uri.
     */
    private void pickFromGallery(View row) throws Exception {
        addPhoto(row, DialogInterface.BUTTON_NEUTRAL);
        ShadowActivity.IntentForResult pick = shadowOf(AppHost.top()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(app.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), jpeg());
        shadowOf(AppHost.top()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppHost.settle();
    }

    /**
     * A 64×48 solid blue bitmap compressed as JPEG at quality 90; each call builds new bytes.
     */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
