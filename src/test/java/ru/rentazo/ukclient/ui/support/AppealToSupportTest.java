/*
 * Exercises the FAQ and the support message form, reached from the sign-in screen before any
 * account is chosen and from the main menu after sign-in, and the checks made on the form's fields
 * both by the app and by the stub server. The messages the server got are read from
 * supportMessages(), a list that keeps growing, so a test indexes it from the size it had before
 * sending. Photos are attached by answering the add-photo dialog with the neutral button and
 * returning a file Uri to the pick intent. The server is started and its log cleared before each
 * test.
 */
package ru.rentazo.ukclient.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirm;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirmValidate;
import ru.rentazo.ukclient.ui.authorize.slider.SliderFragment;
import ru.rentazo.ukclient.ui.faq.AnswerFragment;
import ru.rentazo.ukclient.ui.faq.FaqsFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import stubserver.AppHost;
import stubserver.AuthServer;
import stubserver.StubServer;

/** The FAQ and a message to support with photos, before and after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AppealToSupportTest {

    /**
     * The application, used for the FAQ string array and for the form's messages.
     */
    private final Context app = ThisApp.getApp();
    /**
     * Set in freshInstall before each test.
     */
    private StubServer server;

    @Before
    public void freshInstall() {
        server = StubServer.start();
        server.clearRequests();
        // Only storage is granted, since photos here come from the gallery alone.
        shadowOf(ThisApp.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SignedIn.noImportantInfo();
    }

    @Test
    public void faqAndMessagesWithPhotosBeforeAndAfterSignIn() throws IOException {
        // The number of messages the server already held, so this test's messages are found at
        // indexes before and before + 1.
        int before = server.supportMessages().size();
        AppHost.launch(RootActivity.class);
        AppHost.click(R.id.tv_can_not_enter);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.fragment() instanceof FaqsFragment);
        String[] questions = app.getResources().getStringArray(R.array.faq_questions);
        // The FAQ lists one row per entry of the faq_questions array.
        assertEquals(questions.length, ((RecyclerView) AppHost.find(R.id.rv_list)).getAdapter().getItemCount());
        clickRow(R.id.rv_list, 1);
        assertTrue(AppHost.fragment() instanceof AnswerFragment);
        assertEquals(questions[1], text(R.id.tv_question));
        assertTrue(text(R.id.tv_answer).startsWith("На главном экране нажмите на адрес помещения"));
        AppHost.top().onBackPressed();
        AppHost.settle();

        // "answer not found": the message, before sign-in
        AppHost.click(R.id.btn_add);
        assertTrue(AppHost.fragment() instanceof AppealToSupportFragment);
        AppHost.type(R.id.tiet_name, "Мария");
        // The phone is typed with a leading 8 and reaches the server as 79161234567.
        AppHost.type(R.id.tiet_phone, "89161234567");
        AppHost.type(R.id.tiet_email, "maria@example.com");
        AppHost.type(R.id.tiet_appeal, "Не приходит код");
        addPhoto("one.jpg", Bitmap.CompressFormat.JPEG);
        addPhoto("two.png", Bitmap.CompressFormat.PNG);
        assertEquals(2, ((RecyclerView) AppHost.find(R.id.rv_photo)).getAdapter().getItemCount());
        AppHost.click(R.id.btn_send_appeal);
        // The message number is the server's count after this message, before + 1.
        assertTrue(AppHost.screen().contains("[dialog]\nОбращение №" + (before + 1) + " принято\n"));
        assertEquals("Мы ответим в течение одного рабочего дня. Вложений: 2.\nОтвет придёт на почту maria@example.com",
                dialogText(android.R.id.message));
        AuthServer.SupportMessage first = server.supportMessages().get(before);
        assertEquals("Мария|79161234567|maria@example.com|Не приходит код",
                first.name + "|" + first.phone + "|" + first.email + "|" + first.message);
        // The message carries the stored push token, trimmed.
        assertEquals(ThisApp.getApp().sharedDataManager().getTokenFcm().blockingGet().trim(), first.deviceToken);
        // Both files arrive as JPEG, though the second one was picked as a PNG.
        assertJpegs(first.files);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog returns to the sign-in slider.
        assertTrue(AppHost.fragment() instanceof SliderFragment);

        // after sign-in: the last item of the main menu; the form comes filled from the person
        SignedIn.as("1000000012");
        AppHost.launch(RootActivity.class);
        // -1 stands for the last row of the main menu.
        clickRow(R.id.rv_main_menu, -1);
        assertTrue(AppHost.fragment() instanceof FaqsFragment);
        AppHost.click(R.id.btn_add);
        // The name and e-mail come filled in from the signed-in person.
        assertEquals("Иван Сергеевич Петров", text(R.id.tiet_name));
        assertEquals("ivan@example.com", text(R.id.tiet_email));
        AppHost.type(R.id.tiet_appeal, "Не открывается лицевой счёт");
        addPhoto("three.jpg", Bitmap.CompressFormat.JPEG);
        addPhoto("four.jpg", Bitmap.CompressFormat.JPEG);
        AppHost.click(R.id.btn_send_appeal);
        AuthServer.SupportMessage second = server.supportMessages().get(before + 1);
        // The phone sent is the person's phone as the data manager stores it.
        String phone = ThisApp.getApp().sharedDataManager().getPerson().blockingGet().getPhone();
        assertEquals("Иван Сергеевич Петров|" + phone + "|ivan@example.com|Не открывается лицевой счёт",
                second.name + "|" + second.phone + "|" + second.email + "|" + second.message);
        assertJpegs(second.files);
        assertTrue(dialogText(android.R.id.message).endsWith("Ответ придёт на почту ivan@example.com"));
    }

    @Test
    public void fieldsAreCheckedHereAndByTheServer() {
        // from the profile form of a person signed in without a profile
        DataManager dataManager = ThisApp.getApp().sharedDataManager();
        // The push token is stored first, and the phone is confirmed with the code the server
        // issued for it.
        dataManager.updateFcmToken("local_fcm_token=support").blockingAwait();
        dataManager.getConfirmPhoneCode(new PhoneConfirm("79120000002", "sms")).blockingAwait();
        dataManager.sendValidateCode(new PhoneConfirmValidate("79120000002", server.smsCode("79120000002"))).blockingGet();
        AppHost.launch(RootActivity.class);
        AppHost.click(R.id.btn_support);
        assertTrue(AppHost.fragment() instanceof AppealToSupportFragment);

        // An incomplete phone is caught by the app.
        AppHost.type(R.id.tiet_phone, "+7912");
        AppHost.click(R.id.btn_send_appeal);
        assertEquals(app.getString(R.string.phone_watch_number_incomplete), error(R.id.til_phone));
        AppHost.type(R.id.tiet_phone, "+79161234567");
        // The app rejects this e-mail, and the empty message text too.
        AppHost.type(R.id.tiet_email, "maria@mail");
        AppHost.click(R.id.btn_send_appeal);
        assertEquals(app.getString(R.string.support_check_email), error(R.id.til_email));
        assertEquals(app.getString(R.string.support_add_text), error(R.id.til_end_parameter));
        // Nothing was sent while the app's own checks failed.
        assertEquals(null, server.lastRequest("POST", "/phone/support"));

        // what the app lets pass and the server does not: its messages at the fields
        AppHost.type(R.id.tiet_phone, "+12345678901");
        // This e-mail passes the app's check but not the server's.
        AppHost.type(R.id.tiet_email, "мой ящик maria@example.com");
        AppHost.type(R.id.tiet_appeal, "Вопрос");
        AppHost.click(R.id.btn_send_appeal);
        // The server answers 422; its messages are shown at the phone and e-mail fields, and the
        // form stays open.
        assertEquals(422, server.lastRequest("POST", "/phone/support").code);
        assertEquals("Неверный номер телефона", error(R.id.til_phone));
        assertEquals("Неверный e-mail", error(R.id.til_email));
        assertTrue(AppHost.fragment() instanceof AppealToSupportFragment);

        // a top-level domain of four letters is sent whole
        AppHost.type(R.id.tiet_phone, "+79161234567");
        // The last message sent holds the e-mail with its full four-letter ending.
        AppHost.type(R.id.tiet_email, "maria@example.info");
        AppHost.click(R.id.btn_send_appeal);
        List<AuthServer.SupportMessage> sent = server.supportMessages();
        assertEquals("maria@example.info", sent.get(sent.size() - 1).email);
    }

    /** Picks a picture file from the gallery, as AddingPhoto asks for it. */
    private static void addPhoto(String name, Bitmap.CompressFormat format) throws IOException {
        // A 40×30 bitmap is written to the files directory in the given format, replacing any file
        // of that name; the neutral button of the source dialog picks from the gallery.
        File file = new File(ThisApp.getApp().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        AppHost.click(R.id.ib_add_photo);
        AppHost.dialogButton(DialogInterface.BUTTON_NEUTRAL);
        ShadowActivity activity = shadowOf(AppHost.top());
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is answered with the file's Uri as the result data.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.settle();
    }

    private static void assertJpegs(List<byte[]> files) {
        // Exactly two files; each must start with the bytes FF D8 that open every JPEG.
        assertEquals(2, files.size());
        for (byte[] file : files) assertTrue(file[0] == (byte) 0xFF && file[1] == (byte) 0xD8);
    }

    private static void clickRow(int list, int position) {
        RecyclerView view = (RecyclerView) AppHost.find(list);
        // A negative position counts from the end: -1 with 12 rows gives row 11.
        int row = position < 0 ? view.getAdapter().getItemCount() + position : position;
        // Scrolling first lays out the row, so findViewHolderForAdapterPosition does not return
        // null.
        view.scrollToPosition(row);
        AppHost.settle();
        view.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppHost.settle();
    }

    private static String text(int id) {
        return ((TextView) AppHost.find(id)).getText().toString();
    }

    private static String dialogText(int id) {
        // Reads a view of the latest dialog, e.g. its message text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static String error(int id) {
        // Returns null when the field shows no error.
        CharSequence error = ((TextInputLayout) AppHost.find(id)).getError();
        return error == null ? null : error.toString();
    }
}
