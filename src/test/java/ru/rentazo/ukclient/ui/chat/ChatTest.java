/*
 * Tests the support chat for a signed-in account. Replies queued on the stub server raise the
 * unread badge, opening the chat loads them, and sent messages are appended. A push while the chat
 * is open loads newer messages without a notification, and while it is closed it posts one. The
 * three-minute poll is found by reflection in ChatViewModel and run by hand. The badge, the list's
 * messages and the logged requests are checked at each step.
 */
package ru.rentazo.ukclient.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.acs.chat.ChatMessage;
import ru.rentazo.ukclient.data.net.notice.UkMessagingService;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import stubserver.AppHost;
import stubserver.StubServer;

/** Chat with support, its pushes, its three-minute poll and the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Its shadow shows which notifications were posted.
     */
    private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void noImportantInfo() {
        SignedIn.noImportantInfo();
    }

    @Test
    public void chatShowsSendsAndReceivesMessages() throws Exception {
        StubServer server = StubServer.start();
        LSAccount ls = SignedIn.as("1000000012");
        // The reply is queued before the launch, so the badge already counts it.
        server.addSupportChatReply("1000000012", "Здравствуйте! Чем можем помочь?");
        AppHost.launch(RootActivity.class);
        TextView badge = AppHost.top().findViewById(R.id.tvUnreadChats);
        assertEquals("1", badge.getText().toString());

        AppHost.click(R.id.action_chat);
        assertTrue(AppHost.fragment() instanceof ChatFragment);
        // The chat request carries the account token as a bearer in the X-Api-Account header.
        assertEquals("Bearer " + ls.getToken(), server.lastRequest("GET", "person/chat/message").header("X-Api-Account"));
        assertEquals(List.of("Здравствуйте! Чем можем помочь?"), messages());
        // Opening the chat hides the badge.
        assertEquals(View.GONE, badge.getVisibility());

        AppHost.type(R.id.et_your_message, "   ");
        AppHost.click(R.id.iv_send_message);
        // A message of spaces only is refused locally and not posted.
        assertEquals("Введите сообщение", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("POST", "person/chat/message"));

        AppHost.type(R.id.et_your_message, "Не работает домофон");
        AppHost.click(R.id.iv_send_message);
        AppHost.type(R.id.et_your_message, "Квартира 12");
        AppHost.click(R.id.iv_send_message);
        assertEquals("Сообщение отправлено", ShadowToast.getTextOfLatestToast());
        assertTrue(server.lastRequest("POST", "person/chat/message").body.contains("\"message\":\"Квартира 12\""));
        // Both sent messages follow the support reply, oldest first.
        assertEquals(List.of("Здравствуйте! Чем можем помочь?", "Не работает домофон", "Квартира 12"), messages());

        // a push while the chat is open: the chat takes it and loads the newer messages
        server.addSupportChatReply("1000000012", "Мастер придёт завтра");
        UkMessagingService service = Robolectric.buildService(UkMessagingService.class).create().get();
        // A data-only push with action Chat.refresh and source auth, as the service receives it.
        service.onMessageReceived(new RemoteMessage.Builder("fcm").addData("action", "Chat.refresh")
                .addData("source", "auth").build());
        AppHost.settle();
        // The reload asks after=3 while the list holds three messages.
        assertEquals("after=3", server.lastRequest("GET", "person/chat/message").query);
        assertEquals("Мастер придёт завтра", messages().get(3));
        // With the chat open, the push posts no notification.
        assertEquals(0, shadowOf(notifications).size());

        // with the local token it polls every three minutes (a timer on a plain executor: run it here)
        ChatViewModel viewModel = new ViewModelProvider(AppHost.fragment()).get(ChatViewModel.class);
        // The private field scheduledFuture is read by reflection.
        Field field = ChatViewModel.class.getDeclaredField("scheduledFuture");
        field.setAccessible(true);
        ScheduledFuture<?> poll = (ScheduledFuture<?>) field.get(viewModel);
        // Three minutes is 180 s; a bit of that has passed since scheduling, so the delay is over
        // 170 and at most 180.
        assertTrue(poll.getDelay(TimeUnit.SECONDS) > 170 && poll.getDelay(TimeUnit.SECONDS) <= 180);
        server.addSupportChatReply("1000000012", "Во сколько вам удобно?");
        ((Runnable) poll).run();
        AppHost.settle();
        // The poll added one message, so the list now holds five.
        assertEquals(5, messages().size());
        assertEquals("Во сколько вам удобно?", messages().get(4));

        AppHost.click(R.id.action_main);
        // Leaving the chat cancels the poll.
        assertTrue(poll.isCancelled());
    }

    @Test
    public void supportReplyRaisesTheBadgeWhileTheChatIsClosed() {
        StubServer server = StubServer.start();
        SignedIn.as("1000000103");
        AppHost.launch(RootActivity.class);
        // This account starts with no unread messages.
        assertEquals(View.GONE, AppHost.find(R.id.tvUnreadChats).getVisibility());
        AppHost.click(R.id.action_chat);
        // An empty chat shows a toast.
        assertEquals("Сообщений пока нет", ShadowToast.getTextOfLatestToast());
        // Back on the main screen, the chat is closed when the push arrives.
        AppHost.click(R.id.action_main);

        server.addSupportChatReply("1000000103", "Ответ на ваше обращение");
        UkMessagingService service = Robolectric.buildService(UkMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("fcm").addData("action", "Chat.refresh")
                .addData("source", "auth").build());
        AppHost.settle();
        // With the chat closed, the push posts a notification under id 1.
        Notification posted = shadowOf(notifications).getNotification(1);
        assertNotNull(posted);
        assertEquals("Новое сообщение в чате", posted.extras.getString(Notification.EXTRA_TITLE));

        AppHost.launch(RootActivity.class);
        TextView badge = AppHost.top().findViewById(R.id.tvUnreadChats);
        // The relaunch shows the reply as one unread message.
        assertEquals("1", badge.getText().toString());
        AppHost.click(R.id.action_chat);
        assertEquals(List.of("Ответ на ваше обращение"), messages());
        // Opening the chat hides the badge again.
        assertFalse(badge.isShown());
    }

    /** The messages the chat's list holds, oldest first (date separators left out). */
    private static List<String> messages() {
        List<String> out = new ArrayList<>();
        // The list's adapter gives the items it holds.
        ChatMessagesAdapter adapter = (ChatMessagesAdapter) ((androidx.recyclerview.widget.RecyclerView)
                AppHost.find(R.id.rv_list)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChatMessage m = adapter.getItems().get(i);
            if (m.getPerson() != null) out.add(m.getMessage());
        }
        return out;
    }
}
