/*
 * Drives the owners' meetings screens end to end in Robolectric against a StubServer. Each test
 * starts the server, signs in an account, launches RootActivity and opens the meetings list from
 * the main menu. The helpers open, tab, vote and done each act on the fragment AppHost currently
 * shows and then call AppHost.settle, so the next assertion reads a screen whose pending work has
 * run. Meeting ids are read back from the paths of logged requests, so that the server can supply
 * the SMS code for that meeting.
 */
package ru.rentazo.ukclient.ui.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import ru.rentazo.ukclient.MainMenu;
import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ui.meetings.list.paging.MeetingListFragment;
import ru.rentazo.ukclient.ui.meetings.vote.MeetingVoteFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import stubserver.AppHost;
import stubserver.StubServer;

/** Owners' meetings: info, bulletin, results and voting with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    /**
     * Runs before every test, ahead of any launch in the test body.
     */
    @Before
    public void noImportantInfo() {
        SignedIn.noImportantInfo();
    }

    @Test
    public void showsMeetingsAndVotesWithTheSmsCode() throws Exception {
        StubServer server = StubServer.start();
        SignedIn.as("1000000045");
        AppHost.launch(RootActivity.class);
        MainMenu.open(7);
        assertTrue(AppHost.fragment() instanceof MeetingListFragment);
        // The (?s) flag lets .* cross line breaks, so the pattern requires the row for meeting 2
        // to appear above the row for meeting 1.
        assertTrue(AppHost.screen().matches("(?s).*Собрание 2\n.*Собрание 1\n.*"));

        // the ended meeting shows its results
        open(1);
        // Row 1 is meeting 1, given the order checked above; its second tab holds the results.
        tab(1);
        assertTrue(AppHost.screen().contains("Итоги\n1. Выбор способа управления домом\nРешение принято\nЗа: 3143,95 (58,00%)\n"
                + "Против: 542,06 (10,00%)\nВоздержались: 216,82 (4,00%)\n"));
        // Going back and settling returns to the list so that open can find its rows again.
        AppHost.top().onBackPressed();
        AppHost.settle();

        // Row 0 is meeting 2, which is still open for voting.
        open(0);
        String info = AppHost.screen();
        // The whole screen text is passed as the message, so a failure prints what was actually
        // shown.
        assertTrue(info, info.contains("Идёт голосование\nНомер собрания\n2\n"));
        assertTrue(info, info.contains("Вид собрания\nГодовое\nФорма проведения\nОчно-заочная\nАдрес\nг. Новоградск, ул. Садовая, д. 12\n"
                + "Инициаторы\nООО «УК Садовый квартал», Собственник кв. 1\n"));
        // the bulletin is downloaded and handed to a viewer outside the app
        AppHost.find(R.id.ib_doc).performClick();
        // The viewer is started only after the download, so the intent is polled for rather than
        // read at once.
        Intent viewer = nextOutsideIntent();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", viewer.getType());
        // The meeting id sits at index 5 of the path split on '/'. For example,
        // /a/b/c/d/ID/bulletin splits into an empty first element, then a, b, c, d, so ID is
        // element 5.
        String meeting = server.lastRequest("GET", "/bulletin").path.split("/")[5];

        tab(1);
        assertTrue(AppHost.screen().contains("Повестка\n1. Выбор председателя и секретаря собрания\n"));
        AppHost.click(R.id.but_vote);
        assertTrue(AppHost.fragment() instanceof MeetingVoteFragment);
        // Each of the three agenda items gets a different answer, so the request body can be
        // checked item by item.
        vote(0, R.id.but_yes);
        vote(1, R.id.but_no);
        vote(2, R.id.but_abstained);
        AppHost.click(R.id.but_sms);
        assertTrue(AppHost.screen().contains("[dialog]\nКод отправлен в SMS"));
        // The notice that the code was sent must be closed before the code field is typed into.
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // the whole code sends the votes at once
        AppHost.type(R.id.et_sms, server.meetingSmsCode(meeting));

        // Only the code is typed and no submit button is clicked before this check.
        assertTrue(AppHost.screen().contains("[dialog]\nВаш голос принят"));
        StubServer.Logged sent = server.lastRequest("POST", "/commonMeeting/" + meeting + "/vote");
        assertEquals(200, sent.code);
        // The body must hold a six-digit smsCode and the three votes in agenda order. Each vote
        // has exactly one of voteYes, voteNo and voteAbstained true, matching the buttons pressed
        // above; agenda ids may be any number.
        assertTrue(sent.body, sent.body.matches("\\{\"CommonMeetingPersonApi\":\\{\"smsCode\":\"\\d{6}\"},\"CommonMeetingPersonVotesApi\":\\["
                + "\\{\"agenda\":\\d+,\"voteYes\":true,\"voteNo\":false,\"voteAbstained\":false},"
                + "\\{\"agenda\":\\d+,\"voteYes\":false,\"voteNo\":true,\"voteAbstained\":false},"
                + "\\{\"agenda\":\\d+,\"voteYes\":false,\"voteNo\":false,\"voteAbstained\":true}]}"));
        // Closing the accepted notice returns the app to the meetings list.
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.fragment() instanceof MeetingListFragment);

        // the meeting now says the owner has voted and offers no second vote
        open(0);
        tab(1);
        // After voting, tv_vote is shown and but_vote is hidden, so a second vote cannot be
        // started.
        assertEquals(View.VISIBLE, AppHost.fragment().requireView().findViewById(R.id.tv_vote).getVisibility());
        assertEquals(View.GONE, AppHost.fragment().requireView().findViewById(R.id.but_vote).getVisibility());
    }

    @Test
    public void voteNeedsAllAnswersAndTheRightCode() {
        StubServer server = StubServer.start();
        SignedIn.as("1000000012");
        AppHost.launch(RootActivity.class);
        MainMenu.open(7);
        open(0);
        tab(1);
        AppHost.click(R.id.but_vote);
        vote(0, R.id.but_yes);
        // Pressing done with only one of three items answered is refused with a dialog.
        done();
        assertTrue(AppHost.screen().contains("[dialog]\nОтветьте на все вопросы повестки"));
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        vote(1, R.id.but_yes);
        vote(2, R.id.but_no);
        // With all three answered but no code typed, the check asks for the SMS code instead.
        done();
        assertTrue(AppHost.screen().contains("[dialog]\nВведите код из SMS"));
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        AppHost.click(R.id.but_sms);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Here the meeting id comes from the path of the SMS-code request, at the same index 5.
        String meeting = server.lastRequest("POST", "/smsCode").path.split("/")[5];
        String code = server.meetingSmsCode(meeting);
        // Only the first digit is changed: a leading '1' becomes '2' and anything else becomes
        // '1'. For example, 123456 is typed as 223456 and 923456 as 123456, so the code is always
        // wrong but keeps its length.
        AppHost.type(R.id.et_sms, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        // The server's 400 status and message reach the user as a toast, and the app stays on the
        // vote screen.
        assertEquals("400 Неверный код из SMS", ShadowToast.getTextOfLatestToast());
        assertEquals(400, server.lastRequest("POST", "/commonMeeting/" + meeting + "/vote").code);
        assertTrue(AppHost.fragment() instanceof MeetingVoteFragment);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this only
     * works for rows already on screen.
     */
    private static void open(int row) {
        RecyclerView list = AppHost.fragment().requireView().findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppHost.settle();
    }

    private static void tab(int index) {
        ((TabLayout) AppHost.fragment().requireView().findViewById(R.id.tabLo)).getTabAt(index).select();
        AppHost.settle();
    }

    private static void vote(int question, int button) {
        RecyclerView questions = AppHost.fragment().requireView().findViewById(R.id.rv_questions);
        // The list binds holders only for positions it has laid out. Scrolling and settling first
        // makes sure the holder for this question exists before it is looked up.
        questions.scrollToPosition(question);
        AppHost.settle();
        questions.findViewHolderForAdapterPosition(question).itemView.findViewById(button).performClick();
        AppHost.settle();
    }

    private static void done() {
        // Fires the toolbar's check menu item through the activity shadow instead of clicking a
        // view.
        shadowOf(AppHost.top()).clickMenuItem(R.id.action_check);
        AppHost.settle();
    }

    /** Runs the app until it starts an activity of another app, and returns that intent. */
    private static Intent nextOutsideIntent() throws InterruptedException {
        // Polls for up to 1000 rounds of 10 ms, about 10 s. Each round runs pending main-looper
        // tasks and then sleeps so background work can finish; peek leaves the intent queued.
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 1000 && application.peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // getNextStartedActivity takes the intent off the queue. If none arrived before the limit,
        // assertNotNull fails the test.
        Intent intent = application.getNextStartedActivity();
        assertNotNull(intent);
        AppHost.settle();
        return intent;
    }
}
