/*
 * Robolectric tests for the root menu, run against a stub server after signing in one or more
 * accounts. They check the menu titles built from the app's built-in list plus server services and
 * a trailing support item, the delayed important-info notice and its "don't remind" setting,
 * opening company and building screens, the bottom navigation, and switching accounts from the
 * card dialog. Other cases cover an account without a release server, a closed account, and an
 * account deleted before launch, which leads to the apartments screen. Helpers read titles from
 * the menu adapter and open items by title, scrolling each into view before clicking it.
 */
package ru.rentazo.ukclient.ui.root.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.ui.root.account.AccountFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.building.BuildingFragment;
import ru.rentazo.ukclient.ui.root.company.CompanyFragment;
import ru.rentazo.ukclient.ui.root.info.ImportantInfoFragment;
import stubserver.AppHost;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RootMenuTest {

    /** Settles until the server's answers have reached the screen (settle alone waits 0.4 s of quiet). */
    private static void until(BooleanSupplier shown) {
        // At most 50 settles; the final assertTrue fails the test if the condition never holds.
        for (int i = 0; i < 50 && !shown.getAsBoolean(); i++) AppHost.settle();
        assertTrue(shown.getAsBoolean());
    }

    private static RecyclerView menuView() {
        return AppHost.top().findViewById(R.id.rv_main_menu);
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's items, so they include rows not yet laid out on screen.
        for (RootMenuItem item : ((MainMenuAdapter) menuView().getAdapter()).getItems()) titles.add(item.getItemTitle());
        return titles;
    }

    private static void open(String title) {
        // indexOf gives -1 for a missing title, and the view-holder lookup below then finds
        // nothing to click.
        int position = titles().indexOf(title);
        menuView().scrollToPosition(position);
        AppHost.settle();
        menuView().findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.settle();
    }

    private static void back() {
        AppHost.top().onBackPressed();
        AppHost.settle();
    }

    /**
     * The room title and address from the account card, joined with " | " so a single string
     * comparison checks both.
     */
    private static String card() {
        return ((TextView) AppHost.find(R.id.tv_title_room)).getText() + " | " + ((TextView) AppHost.find(R.id.tv_address)).getText();
    }

    private static Menu bottomMenu() {
        return ((BottomNavigationView) AppHost.find(R.id.bottom_navigation)).getMenu();
    }

    @Test
    public void menuOpensItsScreensShowsImportantInfoAndSwitchesTheAccount() {
        // Two accounts are signed in, so the room dialog later lists two entries.
        SignedIn.as("2000000071");
        SignedIn.addAccount("1000000012");
        StubServer server = StubServer.start();
        AppHost.launch(RootActivity.class);
        until(() -> !titles().isEmpty());

        assertEquals("Мой дом | г. Новоградск, ул. Садовая, д. 12 кв. 12", card());
        String[] builtIn = AppHost.top().getResources().getStringArray(R.array.menu_titles);
        List<String> titles = titles();
        // The built-in titles plus five server services plus the support item; the support item
        // must come last.
        assertEquals(builtIn.length + 5 + 1, titles.size());
        assertTrue(titles.containsAll(List.of(builtIn)));
        assertTrue(titles.containsAll(List.of("Полезная информация", "Заявка на пропуск", "Новости дома")));
        assertEquals("Поддержка", titles.get(titles.size() - 1));
        assertTrue(server.lastRequest("GET", "/person/service").header("X-Api-Account").startsWith("Bearer "));
        assertEquals(200, server.lastRequest("GET", "/appPerson/settings").code);
        assertEquals(200, server.lastRequest("GET", "/shutdown/unreadCount").code);

        // the transfer notice comes after the menu; "don't remind" stops it
        AppHost.advance(3_000);
        until(() -> AppHost.fragment() instanceof ImportantInfoFragment);
        assertTrue(AppHost.screen().contains("Важная информация от УК Садовый квартал"));
        AppHost.click(R.id.button_do_not_remind);
        assertTrue(AppHost.fragment() instanceof RootMenuFragment);
        // "Don't remind" must store false for KEY_NEED_INFO in the appInfoFile preferences; the
        // default true makes a missing key fail.
        assertFalse(AppHost.top().getSharedPreferences("appInfoFile", Context.MODE_PRIVATE).getBoolean("KEY_NEED_INFO", true));

        // Built-in items 8 and 9 lead to the company and building screens; each opens with a
        // server-fed text, then back returns to the menu.
        open(builtIn[8]);
        assertTrue(AppHost.fragment() instanceof CompanyFragment);
        until(() -> AppHost.screen().contains("Кузнецов Олег Викторович"));
        back();
        open(builtIn[9]);
        assertTrue(AppHost.fragment() instanceof BuildingFragment);
        until(() -> AppHost.screen().contains("1978"));
        back();

        // bottom navigation: a chatable account with a release server has all four
        assertTrue(bottomMenu().findItem(R.id.action_chat).isVisible());
        assertTrue(bottomMenu().findItem(R.id.action_announcement).isVisible());
        AppHost.click(R.id.action_account);
        assertTrue(AppHost.fragment() instanceof AccountFragment);
        AppHost.click(R.id.action_main);
        assertTrue(AppHost.fragment() instanceof RootMenuFragment);

        // the card opens the account list; the other account's menu lacks what its settings turn off
        AppHost.click(R.id.card_room);
        RecyclerView rooms = ShadowDialog.getLatestDialog().findViewById(R.id.rv_rooms);
        // The dialog's list fills from the server, so it is waited on before its first row is
        // clicked.
        until(() -> rooms.getAdapter().getItemCount() == 2);
        rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The other account's settings turn off three built-in items (indices 3, 4 and 7), so its
        // menu has three titles fewer; item 6 must stay.
        until(() -> titles().size() == builtIn.length - 3 + 5 + 1);
        assertEquals("Мой дом | г. Новоградск, ул. Северная, д. 7 кв. 71", card());
        titles = titles();
        assertFalse(titles.contains(builtIn[3]));
        assertFalse(titles.contains(builtIn[4]));
        assertFalse(titles.contains(builtIn[7]));
        assertTrue(titles.contains(builtIn[6]));
    }

    @Test
    public void accountsWithoutReleaseServerOrClosedShowWhatTheyHave() {
        SignedIn.as("3000000002");
        StubServer server = StubServer.start();
        // The log is cleared before launch, so the loop below checks only this launch's requests
        // for /appPerson/ calls.
        server.clearRequests();
        AppHost.launch(RootActivity.class);
        until(() -> !titles().isEmpty());

        // no release server: the server's services and "Support" only, no announcements, no error
        assertEquals(List.of("Полезная информация", "Справочник организаций", "График вывоза мусора",
                "Заявка на пропуск", "Новости дома", "Поддержка"), titles());
        assertFalse(bottomMenu().findItem(R.id.action_announcement).isVisible());
        // No toast at all: a missing release server must not be reported as an error.
        assertNull(ShadowToast.getTextOfLatestToast());
        for (StubServer.Logged request : server.requests()) assertFalse(request.path.contains("/appPerson/"));

        // a closed account: "in archive" on the card and no chat
        SignedIn.addAccount("2000000090");
        // Adding the closed account makes the card show it with the archive mark.
        until(() -> card().equals("Мой дом (в архиве) | г. Новоградск, ул. Северная, д. 9 кв. 90"));
        assertFalse(bottomMenu().findItem(R.id.action_chat).isVisible());
    }

    @Test
    public void anAccountRemovedOnTheServerTakesTheUserToTheApartments() {
        LSAccount account = SignedIn.as("1000000045");
        // blockingAwait makes the deletion finish before the activity starts.
        ThisApp.getApp().sharedDataManager().deleteAccount(account.getGuid()).blockingAwait();
        AppHost.launch(RootActivity.class);
        // Waits both for the apartments screen and for the server's 404 message toast.
        until(() -> AppHost.screen().startsWith("Мои помещения") && ShadowToast.showedToast("404 Лицевой счёт не найден"));

        assertEquals(404, StubServer.start().lastRequest("GET", "/person/service").code);
        assertTrue(ShadowToast.showedToast("Лицевой счёт больше не действует"));
    }
}
