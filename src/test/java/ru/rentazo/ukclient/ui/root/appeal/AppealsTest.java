/*
 * Covers appeals reached from the main menu, in Robolectric against StubServer. The tests create
 * an appeal with a type, a weekday date, time slots and two gallery photos, then view, edit and
 * cancel it. They also open a completed appeal's act and rate it, and check the editor's field
 * rules. The public helpers open, row and photo sign in and navigate, tap a list row by its text,
 * and return a generated JPEG as the gallery pick result. The private helpers drive the date, slot
 * and time dialogs; each ends with settle or a dialog button so the next assertion sees the
 * result.
 */
package ru.rentazo.ukclient.ui.root.appeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.appeal.list.paging.AppealsListFragment;
import ru.rentazo.ukclient.ui.root.appeal.view.AppealFragment;
import stubserver.AppHost;
import stubserver.StubServer;

/** Appeals from the main menu: create by type with photos, view, edit, cancel, rate, files. */
@RunWith(RobolectricTestRunner.class)
public class AppealsTest {

    @Test
    public void createsAnAppealWithPhotosThenViewsEditsAndCancelsIt() throws Exception {
        StubServer server = open("1000000012", "Мои заявки");
        AppHost.click(R.id.btn_add_appeal);
        // Choosing this category and then this subtype is what produces type "11" in the request
        // body checked below.
        row(R.id.rv_list, "Сантехника");
        row(R.id.rv_list, "Протечка");
        AppHost.type(R.id.et_description, "Течёт кран на кухне");
        // Steps forward at least one day and keeps going past Saturday and Sunday. For example,
        // starting on a Friday lands on Monday, so the date is never today.
        Calendar day = Calendar.getInstance();
        do day.add(Calendar.DAY_OF_MONTH, 1);
        while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        date(day);
        AppHost.click(R.id.et_time_from);
        slot("15:00");
        AppHost.click(R.id.et_time_to);
        slot("17:00");
        // Two photos of different sizes; the checks below expect two uploads and two files on the
        // appeal.
        photo(1600, 1200);
        photo(300, 200);
        AppHost.click(R.id.btn_send_appeal);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        // find() must run before group(1) can be used. The number it captures names the appeal in
        // the rest of the test.
        Matcher created = Pattern.compile("Заявка № (\\d+) создана").matcher(AppHost.screen());
        assertTrue(AppHost.screen(), created.find());
        // The first POST whose path ends in /appeal is the create request, logged before any edit.
        String body = server.requests().stream().filter(l -> l.method.equals("POST") && l.path.endsWith("/appeal"))
                .findFirst().get().body;
        // The chosen slots are sent with seconds added, as 15:00:00 and 17:00:00.
        assertTrue(body, body.contains("\"type\":\"11\"") && body.contains("\"description\":\"Течёт кран на кухне\"")
                && body.contains("\"convenientTimeFrom\":\"15:00:00\",\"convenientTimeTo\":\"17:00:00\""));
        // One /file request is logged per photo.
        assertEquals(2, server.requests().stream().filter(l -> l.path.endsWith("/file")).count());
        // the sent photos are deleted from the app's files
        assertEquals("[]", Arrays.toString(RuntimeEnvironment.getApplication().getExternalFilesDir(null).list()));

        AppHost.click(R.id.btn_show_all_appeals);
        row(R.id.rv_list, "Заявка № " + created.group(1));
        assertTrue(AppHost.screen().contains("Течёт кран на кухне\n") && AppHost.screen().contains("с 15:00 до 17:00"));
        // block_recycler lists the appeal's two attached photos.
        assertEquals(2, ((RecyclerView) AppHost.fragment().getView().findViewById(R.id.block_recycler)).getAdapter().getItemCount());

        // clickMenuItem returns true only when the menu item was found and handled.
        assertTrue(shadowOf(AppHost.top()).clickMenuItem(R.id.action_edit_new));
        AppHost.settle();
        AppHost.type(R.id.et_description, "Течёт кран на кухне и в ванной");
        AppHost.click(R.id.btn_send_appeal);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The path with a trailing slash matches the edit request rather than the create request.
        assertTrue(server.lastRequest("POST", "/appeal/").body.contains("кухне и в ванной"));
        assertTrue(AppHost.fragment() instanceof AppealFragment);
        AppHost.top().onBackPressed();
        AppHost.settle();
        assertTrue(AppHost.fragment() instanceof AppealsListFragment);
        row(R.id.rv_list, "Заявка № " + created.group(1));

        tap(R.id.btn_cancel);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(server.lastRequest("POST", "/cancel").path.endsWith("/cancel"));
        assertTrue(AppHost.screen().contains("Заявка № " + created.group(1) + " от") && AppHost.screen().contains("Отменена"));
    }

    @Test
    public void opensTheActOfACompletedAppealAndRatesIt() throws InterruptedException {
        StubServer server = open("1000000045", "Мои заявки");
        // completeAppeal returns true once the server has marked appeal 1022 as completed.
        assertTrue(server.completeAppeal("1000000045", "1022"));
        row(R.id.rv_list, "Заявка № 1022");

        // the act (not an image) is downloaded and handed to a viewer with its type
        RecyclerView files = AppHost.fragment().getView().findViewById(R.id.block_recycler);
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Polls up to 1000 rounds of 10 ms, taking the intent as soon as one is started. If none
        // arrives, view stays null and getAction throws.
        Intent view = null;
        for (int i = 0; i < 1000 && view == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        AppHost.settle();

        tap(R.id.btn_rate);
        ((RatingBar) AppHost.fragment().getView().findViewById(R.id.ratingBar)).setRating(4);
        ((TextView) AppHost.fragment().getView().findViewById(R.id.et_comment)).setText("Быстро и аккуратно");
        AppHost.click(R.id.but_send);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        String body = server.lastRequest("POST", "/rate").body;
        // The rating set on the RatingBar is sent as the integer 4, after the comment.
        assertTrue(body, body.contains("\"qcComment\":\"Быстро и аккуратно\",\"qcRating\":4"));
        assertEquals("Спасибо за оценку", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.fragment() instanceof AppealFragment);
        // After rating, the rate button is hidden, so an appeal cannot be rated twice.
        assertEquals(View.GONE, AppHost.fragment().getView().findViewById(R.id.btn_rate).getVisibility());
    }

    @Test
    public void editorChecksItsFields() {
        StubServer server = open("1000000012", "Мои заявки");
        AppHost.click(R.id.btn_add_appeal);
        AppHost.click(R.id.text_type_action); // skip the type: any time of the day
        AppHost.click(R.id.btn_send_appeal);
        // Sending with an empty description sets an error on its input layout.
        assertEquals("Опишите суть заявки",
                String.valueOf(((TextInputLayout) AppHost.find(R.id.til_description)).getError()));

        // A partial phone number disables the send button.
        AppHost.type(R.id.et_phone, "+7 (900) 12");
        assertFalse(AppHost.find(R.id.btn_send_appeal).isEnabled());

        Calendar day = Calendar.getInstance();
        // A date two days back is refused with a toast. The dialog that is still open is then
        // dismissed so that date can open a fresh one for today.
        day.add(Calendar.DAY_OF_MONTH, -2);
        date(day);
        assertEquals("Дата не может быть в прошлом", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        date(Calendar.getInstance());

        // midnight of the picker's day: past today, or less than three hours ahead after 21:00
        AppHost.click(R.id.et_time_from);
        // time(0, 0) sets midnight on today's date, which is refused as earlier than now.
        time(0, 0);
        assertEquals("Время начала не может быть раньше текущего", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        date(day);
        AppHost.click(R.id.et_time_from);
        // On tomorrow's date a 12:00 start is accepted, and a 10:00 end is refused with the field
        // left empty.
        time(12, 0);
        assertEquals("12:00", text(R.id.et_time_from));
        AppHost.click(R.id.et_time_to);
        time(10, 0);
        assertEquals("Время окончания должно быть позже времени начала", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.et_time_to));
        // None of these checks sends a create request.
        assertNull(server.lastRequest("POST", "/appeal"));
    }

    private static void tap(int id) {
        AppHost.fragment().getView().findViewById(id).performClick();
        AppHost.settle();
    }

    /** Signs in to the account, opens the main menu and its item with this title. */
    public static StubServer open(String lsNumber, String menuTitle) {
        StubServer server = StubServer.start();
        SignedIn.as(lsNumber);
        // Clearing after sign-in leaves only requests logged from this point on for requests() and
        // lastRequest.
        server.clearRequests();
        SignedIn.noImportantInfo();
        AppHost.launch(RootActivity.class);
        row(R.id.rv_main_menu, menuTitle);
        return server;
    }

    /** Taps the first row of the shown fragment's list that has a text starting with this one. */
    public static void row(int listId, String text) {
        // Scrolls to each position in turn, because holders exist only for laid-out rows, and
        // clicks the first row whose views contain the text. If none matches, it throws an
        // AssertionError.
        RecyclerView list = AppHost.fragment().getView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && has(holder.itemView, text)) {
                holder.itemView.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean has(View view, String text) {
        // A depth-first search of the view tree; a TextView matches when its text starts with the
        // given string.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            if (has(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Adds a photo from the gallery: a JPEG file the picker answers with. */
    public static void photo(int width, int height) throws Exception {
        // Grants the storage permission so the gallery choice is not blocked by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = File.createTempFile("photo", ".jpg");
        // Draws a filled oval on an RGB image of the given size and writes it as a JPEG temp file.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillOval(0, 0, width, height);
        ImageIO.write(image, "jpg", file);
        AppHost.click(R.id.ib_add_photo);
        AppHost.dialogButton(DialogInterface.BUTTON_NEUTRAL); // gallery
        ShadowActivity activity = shadowOf(AppHost.top());
        // The started-for-result intent must be a pick, and it is answered with RESULT_OK and the
        // temp file's Uri.
        Intent pick = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.settle();
    }

    private static void date(Calendar day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reuses a date dialog that is already showing; otherwise it clicks et_date to open one.
        if (!(dialog instanceof DatePickerDialog) || !dialog.isShowing()) AppHost.click(R.id.et_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static void slot(String time) {
        NumberPicker picker = (NumberPicker) AppHost.find(R.id.number_picker);
        // The value set is the label's index in the displayed values plus one. For example, a
        // label at index 3 gives value 4, and a missing label gives index -1 and value 0.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(time) + 1);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static void time(int hour, int minute) {
        // Searches the latest dialog's decor view for its TimePicker, sets hour and minute, then
        // confirms.
        TimePicker picker = timePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        picker.setHour(hour);
        picker.setMinute(minute);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static TimePicker timePicker(View view) {
        // Returns the first TimePicker found depth-first among the children, then checks the view
        // itself; it returns null when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (timePicker(((ViewGroup) view).getChildAt(i)) != null) return timePicker(((ViewGroup) view).getChildAt(i));
        return view instanceof TimePicker ? (TimePicker) view : null;
    }

    private static String text(int id) {
        // Reads from the fragment's own view, unlike AppHost.find.
        return ((TextView) AppHost.fragment().getView().findViewById(id)).getText().toString();
    }
}
