/*
 * Checks how UkMessagingService turns FCM data messages into notifications, and how opening them
 * routes to the matching screen. It also checks starting RootActivity with push extras, which is
 * what the tray does. Setup starts StubServer, signs in two accounts with flat12 added last,
 * builds the service and gets the NotificationManager. push builds a RemoteMessage from the JSON
 * strings made by item and account and hands it straight to the service. open replays a
 * notification's saved content intent through AppHost, and tray builds the equivalent launcher
 * intent. guid rebuilds the server's seeded ids from their seed strings.
 */
package ru.rentazo.ukclient.ui.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.notice.UkMessagingService;
import ru.rentazo.ukclient.ui.chat.ChatFragment;
import ru.rentazo.ukclient.ui.root.appeal.view.AppealFragment;
import ru.rentazo.ukclient.ui.root.menu.RootMenuFragment;
import ru.rentazo.ukclient.ui.root.meter.allvaluesinput.AllMetersInputFragment;
import ru.rentazo.ukclient.ui.root.shutdown.ShutdownFragment;
import stubserver.AppHost;
import stubserver.StubServer;

/** A push opens its screen; no update check with the local token. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The two signed-in accounts. Pushes address them by guid, and flat12, added last, is the
     * current account at the start of each test.
     */
    private LSAccount other;
    private LSAccount flat12;
    private UkMessagingService service;
    private NotificationManager notifications;

    @Before
    public void signIn() {
        StubServer.start();
        other = SignedIn.as("1000000045");
        flat12 = SignedIn.addAccount("1000000012");
        // Built through Robolectric so that onMessageReceived runs inside a created service with a
        // context.
        service = Robolectric.buildService(UkMessagingService.class).create().get();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        SignedIn.noImportantInfo();
    }

    @Test
    public void pushesPostNotificationsThatOpenTheirScreens() {
        // the app is closed: the notification's intent starts it
        push("Task", "\"guid\":\"" + guid("appeal:1000000012:22") + "\",\"isPaid\":false,\"number\":1022",
                flat12.getGuid(), "Заявка № 1022", "Заявка принята в работу");
        // The appeal's notification is posted under the number from its attributes, 1022.
        Notification appeal = shadowOf(notifications).getNotification(1022);
        assertEquals("channel_main", appeal.getChannelId());
        assertEquals("Заявка № 1022", appeal.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Заявка принята в работу", appeal.extras.getString(Notification.EXTRA_TEXT));
        open(appeal);
        assertTrue(AppHost.fragment() instanceof AppealFragment);
        assertTrue(AppHost.screen().contains("кв. 12"));
        // Opening the notification removes it from the manager.
        assertNull(shadowOf(notifications).getNotification(1022));

        push("Shutdown", "\"guid\":\"" + guid("shutdown:7001") + "\"", flat12.getGuid(), "Отключение", "Горячая вода");
        // A push without a number in its attributes gets id 2 here, and the next such push gets id
        // 3 below.
        open(shadowOf(notifications).getNotification(2));
        assertTrue(AppHost.fragment() instanceof ShutdownFragment);
        assertTrue(AppHost.screen().contains("Плановые гидравлические испытания"));

        // the system may make a new service for each push: the numbering goes on
        service = Robolectric.buildService(UkMessagingService.class).create().get();
        push("MassNotice", "", flat12.getGuid(), "Собрание собственников", "Собрание в пятницу в 19:00");
        open(shadowOf(notifications).getNotification(3));
        // A mass notice opens a dialog with the push's title and body instead of a screen.
        assertTrue(AppHost.screen().contains("[dialog]\nСобрание собственников\nСобрание в пятницу в 19:00\n"));
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        // a chat push while the chat is closed: PushReceiver posts it
        service.onMessageReceived(new RemoteMessage.Builder("fcm").addData("action", "Chat.refresh")
                .addData("source", "auth").build());
        // Settling lets the posting run before the manager is read; the chat notification uses id
        // 1, the chat channel and a fixed title.
        AppHost.settle();
        Notification chat = shadowOf(notifications).getNotification(1);
        assertEquals("channel_chat", chat.getChannelId());
        assertEquals("Новое сообщение в чате", chat.extras.getString(Notification.EXTRA_TITLE));
        open(chat);
        assertTrue(AppHost.fragment() instanceof ChatFragment);

        // a push for the other account asks first, then switches to it
        push("Task", "\"guid\":\"" + guid("appeal:1000000045:22") + "\",\"isPaid\":false,\"number\":2022",
                other.getGuid(), "Заявка № 1022", "Заявка в другой квартире");
        // The id follows the attribute number 2022, even though the title says 1022.
        open(shadowOf(notifications).getNotification(2022));
        assertTrue(AppHost.screen().contains("[dialog]\nУведомление относится к другому помещению\nПерейти к этому помещению?"));
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Accepting the switch makes 1000000045 the current account before the appeal opens.
        assertEquals("1000000045", ThisApp.getApp().sharedDataManager().getLSAccount().blockingGet().getNumber());
        assertTrue(AppHost.fragment() instanceof AppealFragment);
        assertTrue(AppHost.screen().contains("кв. 45"));
    }

    @Test
    public void brokenPushesPostNothingAndADeclinedSwitchKeepsTheAccount() {
        // Neither push posts anything: the first has no guid, and the second has no body key
        // because push leaves out a null body.
        push("Shutdown", "", flat12.getGuid(), "Отключение", "Без guid");
        push("Shutdown", "\"guid\":\"" + guid("shutdown:7001") + "\"", flat12.getGuid(), "Отключение", null);
        assertEquals(0, shadowOf(notifications).size());

        // the app is closed: the notification's intent starts it
        push("Shutdown", "\"guid\":\"" + guid("shutdown:7001") + "\"", other.getGuid(), "Отключение", "В другом доме");
        // The push for the other account asks first; declining keeps 1000000012 current and lands
        // on the root menu.
        open(shadowOf(notifications).getNotification(2));
        AppHost.dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1000000012", ThisApp.getApp().sharedDataManager().getLSAccount().blockingGet().getNumber());
        assertTrue(AppHost.fragment() instanceof RootMenuFragment);

        // an account that is none of the person's
        AppHost.top().finish();
        // A random UUID matches no signed-in account, and opening its notification still ends on
        // the root menu.
        push("Shutdown", "\"guid\":\"" + guid("shutdown:7001") + "\"", UUID.randomUUID().toString(), "Отключение", "Чужое");
        open(shadowOf(notifications).getNotification(3));
        assertTrue(AppHost.fragment() instanceof RootMenuFragment);
    }

    @Test
    public void systemTrayPushOpensItsScreenOnceAndTheLocalTokenSkipsTheUpdateCheck() {
        AppHost.launch(RootActivity.class);
        // with the local token: a warning for 7 s instead of Play's update check
        View warning = AppHost.find(R.id.tv_warning);
        // Right after launch the warning is visible, and appInfoFile holds no KEY_COUNT_APP entry.
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("appInfoFile", Context.MODE_PRIVATE)
                .contains("KEY_COUNT_APP"));
        // Advancing the clock by 7000 ms hides the warning.
        AppHost.advance(7_000);
        assertEquals(View.GONE, warning.getVisibility());

        // The tray intent opens the shutdown screen directly, and back through the dispatcher
        // leaves it.
        AppHost.start(tray("Shutdown", "\"guid\":\"" + guid("shutdown:7001") + "\"", flat12));
        assertTrue(AppHost.fragment() instanceof ShutdownFragment);
        ((ComponentActivity) AppHost.top()).getOnBackPressedDispatcher().onBackPressed();
        AppHost.settle();
        assertFalse(AppHost.fragment() instanceof ShutdownFragment);

        // a meter's push: its readings are entered from its screen (the phone has a camera)
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        AppHost.start(tray("PersonalMeter", "\"guid\":\"" + guid("meter:1000000012:1") + "\"", flat12));
        AppHost.click(R.id.but_add_readings);
        assertTrue(AppHost.fragment() instanceof AllMetersInputFragment);

        // a push of the other account asks first, as the service's push does
        AppHost.start(tray("Task", "\"guid\":\"" + guid("appeal:1000000045:22") + "\",\"isPaid\":false,\"number\":2022", other));
        // The tray path shows the same account-switch dialog as the notification path above.
        assertTrue(AppHost.screen().contains("[dialog]\nУведомление относится к другому помещению"));
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.fragment() instanceof AppealFragment);
        assertTrue(AppHost.screen().contains("кв. 45"));
    }

    /** The launcher intent with the push's extras, as the system delivers a push while the app is in the background. */
    private static Intent tray(String cls, String attributes, LSAccount account) {
        // The extras carry the same item and account JSON as push, but with a fixed title and
        // body.
        return new Intent(RuntimeEnvironment.getApplication(), RootActivity.class)
                .putExtra("item", item(cls, attributes))
                .putExtra("account", account(account.getGuid()))
                .putExtra("title", "Уведомление")
                .putExtra("body", "Текст");
    }

    /**
     * Builds the message from the same JSON helpers as tray. The body key is added only when body
     * is not null, so a missing body can be tested.
     */
    private void push(String cls, String attributes, String accountGuid, String title, String body) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("fcm")
                .addData("item", item(cls, attributes))
                .addData("account", account(accountGuid))
                .addData("title", title);
        if (body != null) message.addData("body", body);
        service.onMessageReceived(message.build());
    }

    private static void open(Notification notification) {
        // The PendingIntent's saved intent is replayed as a new start through AppHost.
        AppHost.start(shadowOf(notification.contentIntent).getSavedIntent());
    }

    private static String item(String cls, String attributes) {
        // For example, item("Shutdown", "\"guid\":\"x\"") gives
        // {"metadata":{"class":"Shutdown"},"attributes":{"guid":"x"}}, and an empty attributes
        // string gives "attributes":{}.
        return "{\"metadata\":{\"class\":\"" + cls + "\"},\"attributes\":{" + attributes + "}}";
    }

    private static String account(String guid) {
        // Wraps the guid as {"attributes":{"guid":"..."}}, the form the service reads the account
        // from.
        return "{\"attributes\":{\"guid\":\"" + guid + "\"}}";
    }

    /** The server replacement's ids of its seeded items. */
    private static String guid(String seed) {
        // nameUUIDFromBytes is deterministic, so the same seed string always yields the same UUID.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
