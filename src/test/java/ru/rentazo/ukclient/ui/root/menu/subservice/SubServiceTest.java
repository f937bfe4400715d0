/*
 * Robolectric tests for the menu's server-driven sub-services: a form with every field type, a
 * navigation search, a nested menu and a news feed with an unread count. Before each test an
 * account is signed in, the stub server started, the important-info notice turned off and the root
 * activity launched. open() clicks a main-menu item by title and stores the new fragment in
 * screen, which block(), field() and send() then read, so open() has to run first. Field helpers
 * fill text, dialogs, a time picker, a map point and gallery images, and send() waits for the
 * server's answer with a given code.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ui.base.BaseAdapter;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.menu.RootMenuFragment;
import ru.rentazo.ukclient.ui.root.menu.RootMenuItem;
import ru.rentazo.ukclient.ui.root.menu.subservice.rss.RssFragment;
import ru.rentazo.ukclient.ui.root.menu.subservice.search.SearchSubServiceNavigationFragment;
import stubserver.AppHost;
import stubserver.AuthServices;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubServiceTest {

    /**
     * Stub server started before each test; send() counts its requests and reads its last form
     * answer.
     */
    private StubServer server;
    /**
     * The fragment opened by the last open() call; block() reads its view as a RecyclerView of
     * blocks.
     */
    private Fragment screen;

    @Before
    public void signIn() {
        SignedIn.as("1000000012");
        server = StubServer.start();
        SignedIn.noImportantInfo();
        AppHost.launch(RootActivity.class);
    }

    /** Settles until the server's answers have reached the screen (settle alone waits 0.4 s of quiet). */
    private static void until(BooleanSupplier shown) {
        for (int i = 0; i < 50 && !shown.getAsBoolean(); i++) AppHost.settle();
        assertTrue(shown.getAsBoolean());
    }

    /**
     * Waits for the list to fill, clicks the row with the given title, then waits until a
     * different fragment with a view is current; it returns the clicked item so callers can read
     * fields such as its unread count.
     */
    private static RootMenuItem click(RecyclerView list, String title) {
        Fragment before = AppHost.fragment();
        until(() -> list.getAdapter().getItemCount() > 0);
        List<RootMenuItem> items = ((BaseAdapter<RootMenuItem>) list.getAdapter()).getItems();
        // Titles are matched exactly; a missing title gives -1 and no holder to click.
        int i = items.stream().map(RootMenuItem::getItemTitle).toList().indexOf(title);
        list.scrollToPosition(i);
        AppHost.settle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        until(() -> AppHost.fragment() != before && AppHost.fragment().getView() != null);
        return items.get(i);
    }

    private RootMenuItem open(String title) {
        RootMenuItem item = click(AppHost.top().findViewById(R.id.rv_main_menu), title);
        screen = AppHost.fragment();
        return item;
    }

    /** A block of the sub-service screen. */
    private View block(int position) {
        RecyclerView blocks = (RecyclerView) screen.getView();
        until(() -> blocks.getAdapter().getItemCount() > position);
        blocks.scrollToPosition(position);
        AppHost.settle();
        return blocks.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A field of the form (the screen's only block). */
    private View field(int index) {
        RecyclerView fields = block(0).findViewById(R.id.rv_service_form);
        return fields.findViewHolderForAdapterPosition(index).itemView;
    }

    private void type(int index, String text) {
        ((TextView) field(index).findViewById(R.id.et)).setText(text);
    }

    /**
     * Collects, depth-first, the view and every descendant of the given kind into found and
     * returns that list.
     */
    private static <T extends View> List<T> all(View view, Class<T> kind, List<T> found) {
        if (kind.isInstance(view)) found.add(kind.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all(((ViewGroup) view).getChildAt(i), kind, found);
        return found;
    }

    /**
     * Joins the data last passed to loadDataWithBaseURL in each WebView of the fragment, so text
     * split across several web blocks can be searched at once.
     */
    private static String html(Fragment fragment) {
        StringBuilder out = new StringBuilder();
        for (WebView web : all(fragment.getView(), WebView.class, new ArrayList<>()))
            out.append(shadowOf(web).getLastLoadDataWithBaseURL().data);
        return out.toString();
    }

    private static void setTime(int hour, int minute) {
        // Uses the first TimePicker in the latest dialog; the positive button confirms the chosen
        // time.
        TimePicker picker = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TimePicker.class, new ArrayList<>()).get(0);
        picker.setHour(hour);
        picker.setMinute(minute);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private void pickFromGallery(int index, String name) throws IOException {
        // A real 40x30 PNG is written to the cache directory, so the app reads an image file from
        // the returned URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        field(index).findViewById(R.id.ib_add).performClick();
        AppHost.settle();
        // The neutral button of the dialog that the add button opens is used for the gallery path.
        AppHost.dialogButton(DialogInterface.BUTTON_NEUTRAL);
        shadowOf(AppHost.top()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.settle();
    }

    /**
     * Code 0 expects the app's own check to stop the form, so one settle is enough; any other code
     * waits for a new request, a last form POST with that code and the progress block being
     * hidden.
     */
    private void send(int code) {
        int before = server.requests().size();
        block(0).findViewById(R.id.btn_send_form).performClick();
        if (code == 0) AppHost.settle();
        else until(() -> server.requests().size() > before && server.lastRequest("POST", "/person/service/").code == code
                && !AppHost.top().findViewById(R.id.block_pb).isShown());
    }

    @Test
    public void formWithEveryFieldTypeIsSentWithItsPhotos() throws IOException {
        // Storage and fine-location permissions are granted up front so the gallery pick and the
        // map's location fix are not blocked by permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        open("Заявка на пропуск");
        // Opening this service shows its notice toast.
        assertTrue(ShadowToast.showedToast("Пропуск оформляется в течение одного рабочего дня."));

        // required fields empty: the app's own check, nothing is sent
        send(0);
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("POST", "/person/service/"));

        // field 0 is html, so the photo and file fields sit after it
        type(1, "А123ВС 77");
        ((Spinner) field(2).findViewById(R.id.spinner)).setSelection(1);
        field(3).findViewById(R.id.et_spinner).performClick();
        AppHost.settle();
        AlertDialog gates = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rows 0 and 2 of the multi-choice list are ticked; the submission must carry them as
        // "north" and "parking".
        gates.getListView().performItemClick(null, 0, 0);
        gates.getListView().performItemClick(null, 2, 2);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Field 4's dialog is accepted as it opens, with its preset value.
        field(4).performClick();
        AppHost.settle();
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        field(5).performClick();
        AppHost.settle();
        setTime(9, 30);
        // Field 6 takes a date first, then a time; the sent "until" value must be that date at
        // 18:00.
        field(6).performClick();
        AppHost.settle();
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        setTime(18, 0);
        type(7, "2");
        type(8, "1.5");
        type(9, "900 123");
        type(10, "driver@example.com");
        type(11, "сирень");
        type(12, "Въезд со стороны парка");
        field(14).findViewById(R.id.checkBox).performClick();

        // the map: a location fix centres it, a tap 100 px east of the centre chooses the point
        field(13).performClick();
        AppHost.settle();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(55.7512);
        fix.setLongitude(37.6184);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppHost.settle();
        View map = ShadowDialog.getLatestDialog().findViewById(R.id.mapView);
        // The tap point is 100 px right of the map's centre at its vertical middle, so only the
        // longitude changes.
        float x = map.getWidth() / 2f + 100, y = map.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.click(R.id.iv_select_location);
        String place = ((TextView) field(13).findViewById(R.id.et)).getText().toString();
        String[] point = place.split(" , ");
        assertEquals(55.7512, Double.parseDouble(point[0]), 1e-6);
        // At zoom 2 the world is 256 × 4 = 1024 px wide, so 100 px east adds 100 × 360 / 1024 ≈
        // 35.156 degrees to the fix's longitude, while the latitude stays 55.7512.
        assertEquals(37.6184 + 100 * 360.0 / (256 * 4), Double.parseDouble(point[1]), 1e-6); // zoom 2, mdpi

        // Two images go to the photo field and one to the document field; the submission must
        // carry two and one files.
        pickFromGallery(15, "car1.png");
        pickFromGallery(15, "car2.png");
        pickFromGallery(16, "sts.png");

        // a phone the server does not take: its message reaches the screen
        send(422);
        assertEquals("Неверный номер телефона", ShadowToast.getTextOfLatestToast());

        type(9, "+7 900 123-45-67");
        send(200);
        assertTrue(server.lastRequest("POST", "/person/service/").header("X-Api-Account").startsWith("Bearer "));
        // The newest recorded submission is the one the 200 answer accepted.
        AuthServices.Submission sent = server.formSubmissions().get(server.formSubmissions().size() - 1);
        assertEquals(List.of("А123ВС 77"), sent.values.get("car_number"));
        assertEquals(List.of("permanent"), sent.values.get("pass_type"));
        assertEquals(List.of("north", "parking"), sent.values.get("gates"));
        assertTrue(sent.values.get("time").get(0).startsWith("09:30"));
        assertTrue(sent.values.get("until").get(0).matches("\\d{4}-\\d{2}-\\d{2} 18:00.*"));
        assertEquals(List.of("1"), sent.values.get("agree"));
        assertEquals(List.of(place), sent.values.get("place"));
        assertEquals(2, sent.files.get("photo").size());
        assertEquals(1, sent.files.get("document").size());
        // The success text must contain the number the server assigned to this submission; the
        // dialog's positive button then returns to the menu.
        assertTrue(AppHost.screen().contains("Заявка №" + sent.number + " принята"));
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.fragment() instanceof RootMenuFragment);
    }

    @Test
    public void navigationSearchOpensTheChosenValue() {
        open("Справочник организаций");
        assertTrue(html(screen).contains("Выберите организацию"));
        block(0).performClick();
        AppHost.settle();
        assertTrue(AppHost.fragment() instanceof SearchSubServiceNavigationFragment);
        // A partial word must narrow the search results to exactly one entry.
        AppHost.type(R.id.et_search, "паспор");
        RecyclerView found = AppHost.top().findViewById(R.id.rw_search);
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        until(() -> html(AppHost.fragment()).contains("Пн, Ср 9:00–13:00"));
        // Choosing that entry must request the service page with its value as the query, and the
        // screen must show the returned html.
        assertEquals("org=passport", server.lastRequest("GET", "/person/service/").query);
    }

    @Test
    public void nestedMenuAndNewsWithItsUnreadCount() {
        open("Полезная информация");
        click((RecyclerView) block(0), "Телефоны экстренных служб");
        assertTrue(html(AppHost.fragment()).contains("Пожарная охрана: 101"));
        // Two back presses leave the nested page, then the "useful information" screen, so the
        // news item can be opened from the main menu.
        AppHost.top().onBackPressed();
        AppHost.top().onBackPressed();
        AppHost.settle();

        RootMenuItem news = open("Новости дома");
        // The unread count comes from the item clicked in the menu, and the feed must list as many
        // entries.
        assertEquals(8, news.getUnreadCount());
        assertTrue(screen instanceof RssFragment);
        RecyclerView list = AppHost.top().findViewById(R.id.rv_list);
        assertEquals(8, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A news row is opened outside the app, in a browser view of a news page.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().contains("/static/page/news-"));

        // back at the menu the news count is asked again: all read
        AppHost.top().onBackPressed();
        RecyclerView menu = AppHost.top().findViewById(R.id.rv_main_menu);
        until(() -> ((BaseAdapter<RootMenuItem>) menu.getAdapter()).getItems().stream()
                .anyMatch(item -> item.getItemTitle().equals("Новости дома") && item.getUnreadCount() == 0));
        assertTrue(server.lastRequest("GET", "/unread-count").path.contains("/person/service/"));
    }
}
