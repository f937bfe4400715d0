/*
 * Checks the announcements tab for a signed-in account. It opens the list, which loads pages of 20
 * as it is scrolled to its end, counts the page requests the stub server logged, and opens the
 * newest article outside the app through a VIEW intent. A second test removes one company's
 * articles from the stub data and expects the empty state, restoring the data afterwards.
 */
package ru.rentazo.ukclient.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ui.article.paging.SiteArticleListFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import stubserver.AppHost;
import stubserver.DataSet;
import stubserver.StubServer;

/** The company's news, page by page; a tap opens the article on the company's site. */
@RunWith(RobolectricTestRunner.class)
public class SiteArticlesTest {

    @Before
    public void noImportantInfo() {
        SignedIn.noImportantInfo();
    }

    @Test
    public void listsArticlesPageByPageAndOpensOneOutside() {
        StubServer server = StubServer.start();
        SignedIn.as("1000000012");
        AppHost.launch(RootActivity.class);
        // The request log is cleared after the launch, so only the list's own requests are counted
        // below.
        server.clearRequests();
        AppHost.click(R.id.action_announcement);
        assertTrue(AppHost.fragment() instanceof SiteArticleListFragment);
        RecyclerView list = list();
        // The first page holds 20 items.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        AppHost.settle();
        // Scrolling to item 19 brings in page 2; scrolling to the new end asks for page 3. Since
        // the count stays at 25, that page adds nothing.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.settle();
        assertEquals(25, list.getAdapter().getItemCount());
        List<String> pages = new ArrayList<>();
        for (StubServer.Logged request : server.requests())
            if (request.path.endsWith("/siteArticle")) pages.add(request.query);
        // Exactly three page requests, each with perPage=20 and the page numbers in order.
        assertEquals(List.of("page=1&perPage=20", "page=2&perPage=20", "page=3&perPage=20"), pages);

        list.scrollToPosition(0);
        AppHost.settle();
        // Article №25 is at position 0, so the list shows the newest first.
        assertTrue(AppHost.screen().contains("Плановая промывка системы отопления (№25)\n"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link is the server's base URL plus /static/page/article-25.
        assertEquals(server.url() + "/static/page/article-25", browser.getDataString());
    }

    @Test
    public void noArticlesShowsTheEmptyState() {
        StubServer server = StubServer.start();
        List<DataSet.Article> articles = server.data().articles;
        // A copy of the full list, kept so it can be put back.
        List<DataSet.Article> kept = new ArrayList<>(articles);
        // The articles are removed in place from the data the server answers from, so account
        // 2000000071 signed in below gets none.
        articles.removeIf(a -> a.company.nameShort.equals("Северный дом"));
        try {
            SignedIn.as("2000000071");
            AppHost.launch(RootActivity.class);
            AppHost.click(R.id.action_announcement);
            assertEquals(View.GONE, list().getVisibility());
            assertTrue(AppHost.screen().contains("Объявлений пока нет"));
        } finally {
            articles.clear();
            articles.addAll(kept);
        }
    }

    private static RecyclerView list() {
        return AppHost.fragment().requireView().findViewById(R.id.rv_list);
    }
}
