/*
 * Checks a house's shutdown list, loaded 20 rows per page from the stub server as the list is
 * scrolled, the colour of each row's status word, the details of one shutdown, and the empty state
 * shown when the server reports none. The request log shows which pages were asked for and in what
 * order.
 */
package ru.rentazo.ukclient.ui.root.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.MainMenu;
import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.shutdown.list.paging.ShutdownListFragment;
import stubserver.AppHost;
import stubserver.StubServer;

/** Shutdowns of the house, page by page, and one of them. */
@RunWith(RobolectricTestRunner.class)
public class ShutdownsTest {

    @Before
    public void noImportantInfo() {
        // Runs before each test, ahead of any sign-in or launch.
        SignedIn.noImportantInfo();
    }

    @Test
    @Config(qualifiers = "h1400dp") // three rows in sight
    public void listsShutdownsPageByPageAndShowsOne() {
        StubServer server = StubServer.start();
        SignedIn.as("1000000103");
        AppHost.launch(RootActivity.class);
        // Cleared after launch, so only the list's own page requests are logged.
        server.clearRequests();
        MainMenu.open(1);
        assertTrue(AppHost.fragment() instanceof ShutdownListFragment);
        RecyclerView list = list();
        // The first page holds 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        // scrolling to the end loads the second page (2 more), then an empty third page ends the list
        list.scrollToPosition(19);
        AppHost.settle();
        // Scrolling to the new last row asks for the third page, which is empty.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.settle();
        // 20 + 2 rows, and the empty page adds none.
        assertEquals(22, list.getAdapter().getItemCount());
        List<String> pages = new ArrayList<>();
        for (StubServer.Logged request : server.requests())
            if (request.path.endsWith("/shutdown")) pages.add(request.query);
        // Page 1 asks for the buildings, status and service with each shutdown.
        assertEquals("with=buildings,status,service&page=1&perPage=20", pages.get(0));
        assertEquals(3, pages.size());
        assertTrue(pages.get(2).endsWith("page=3&perPage=20"));

        list.scrollToPosition(0);
        AppHost.settle();
        assertTrue(AppHost.screen().contains("Горячая вода\n"));
        // planned, emergency (both not over: red), then a finished one (green)
        int red = ContextCompat.getColor(AppHost.top(), R.color.colorDanger);
        // Rows 0 and 1 are not over, so both get the danger colour.
        assertEquals(red, statusColour(list, 0));
        assertEquals(red, statusColour(list, 1));
        assertEquals(ContextCompat.getColor(AppHost.top(), R.color.colorGreen), statusColour(list, 2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        assertTrue(AppHost.fragment() instanceof ShutdownFragment);
        // The details page colours its status text the same way as the list row.
        assertEquals(red, ((TextView) AppHost.find(R.id.tv_status)).getCurrentTextColor());
        String shown = AppHost.screen();
        assertTrue(shown, shown.contains("Ресурс\nГорячая вода\nСтатус\nплановое\nНачало\n"));
        assertTrue(shown, shown.contains("Адреса\nг. Новоградск, ул. Садовая, д. 12"));
        assertTrue(shown, shown.contains("ул. Садовая, д. 14"));
        assertTrue(shown, shown.contains("Причина\nПлановые гидравлические испытания"));
    }

    @Test
    public void aHouseWithoutShutdownsShowsTheEmptyState() {
        StubServer server = StubServer.start();
        // The server is shared by the tests, so the flag is set back in finally even if an
        // assertion fails.
        server.setNoShutdowns("1000000217", true);
        try {
            SignedIn.as("1000000217");
            AppHost.launch(RootActivity.class);
            MainMenu.open(1);
            // With no shutdowns the list is GONE and the empty text is shown.
            assertEquals(View.GONE, AppHost.fragment().requireView().findViewById(R.id.rv_list).getVisibility());
            assertTrue(AppHost.screen().contains("Отключений нет"));
        } finally {
            server.setNoShutdowns("1000000217", false);
        }
    }

    /** The colour of the status word that ends a row's bottom line. */
    private static int statusColour(RecyclerView list, int position) {
        // Reads the row's bottom text as Spanned and takes its first ForegroundColorSpan; a text
        // with no span would make index 0 throw.
        Spanned text = (Spanned) ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_bottom_first)).getText();
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static RecyclerView list() {
        return AppHost.fragment().requireView().findViewById(R.id.rv_list);
    }
}
