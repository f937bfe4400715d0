/*
 * Robolectric tests for the personal-account screen, driven against a local stub server with a
 * signed-in account. The first test walks the account's pager: header text, paged payment history
 * with an external receipt, downloaded debt PDFs, and an HCS payment that goes through the pay web
 * page and result screen before the shown debt drops by the paid sum. The second test feeds
 * invalid sums to the payment block and checks each inline error and that no payment request is
 * sent. The helpers switch pager pages, parse shown amounts, wait for outgoing intents and search
 * view trees.
 */
package ru.rentazo.ukclient.ui.root.ls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.rentazo.ukclient.MainMenu;
import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.pay.PayFragment;
import ru.rentazo.ukclient.ui.root.pay.PayResultFragment;
import stubserver.AppHost;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalAccountTest {

    /**
     * Application context, used to resolve the app's string resources and package name in
     * assertions.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so the important-info notice cannot cover the account screen.
     */
    @Before
    public void noImportantInfo() {
        SignedIn.noImportantInfo();
    }

    @Test
    public void infoPayHistoryAndDebtDocuments() throws Exception {
        // The server is started before signing in, so the account screen loads from the stub from
        // its first request.
        StubServer server = StubServer.start();
        SignedIn.as("1000000103");
        LsFragment ls = openAccount();
        String screen = AppHost.screen();
        for (String text : new String[]{"1000000103", "ул. Садовая, д. 14, кв. 3", "Сидоров Пётр Алексеевич",
                "ООО «УК Садовый квартал»", "Документы о долге"}) {
            assertTrue(text, screen.contains(text));
        }
        // The account pager must hold exactly five pages; the tests below use pages 1, 2 and 4.
        assertEquals(5, ((ViewPager2) AppHost.find(R.id.vp2)).getAdapter().getItemCount());

        // payment history: two pages, the receipt of a payment opens outside
        RecyclerView payments = page(ls, 2).requireView().findViewById(R.id.rv_list);
        // Scrolling to item 19 must make the list fetch more: the asserts need more than 20 items
        // and a /payments request with page=2.
        payments.scrollToPosition(19);
        AppHost.settle();
        assertTrue(payments.getAdapter().getItemCount() > 20);
        assertTrue(server.lastRequest("GET", "/payments").query.contains("page=2"));
        payments.scrollToPosition(0);
        AppHost.settle();
        // Position 0 is scrolled back into view first, since findViewHolderForAdapterPosition
        // returns null for an item without a bound holder.
        payments.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The item click opens a popup window, so its ListView is taken from the last view the
        // window manager shadow holds, not from the activity's tree.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                AppHost.top().getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app starts a chooser, and the receipt intent is wrapped inside it as EXTRA_INTENT.
        Intent receipt = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(receipt.getData().toString().startsWith(server.url() + "/static/receipt/"));

        // debt documents: a notice and a petition, each opened with its type
        Fragment debt = page(ls, 4);
        // Each debt list is tested the same way: its first document's button starts a background
        // download, then an outside PDF viewer.
        for (int list : new int[]{R.id.recycler_debt_notice, R.id.recycler_debt_petition}) {
            RecyclerView docs = debt.requireView().findViewById(list);
            docs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button).performClick();
            Intent view = startedOutside();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
            // Only the part up to and including the last '/' is compared, so the content URI must
            // point into the files directory whatever the file's name is.
            assertEquals("content://" + context.getPackageName() + "/files/", view.getData().toString()
                    .substring(0, view.getData().toString().lastIndexOf('/') + 1));
            assertEquals(200, server.lastRequest("GET", "/documentFile/").code);
        }
        assertTrue(AppHost.screen().contains("Заявление о выдаче судебного приказа.pdf"));

        // pay 1000,50 of the HCS debt in the payment page
        View hcs = page(ls, 1).requireView().findViewById(R.id.payings_hcs);
        // The sum shown before paying, kept to check the new balance after the payment completes.
        float before = amount(hcs);
        hcs.performClick();
        ((TextView) hcs.findViewById(R.id.edit_text_sum)).setText("1000,50");
        hcs.findViewById(R.id.btn_pay).performClick();
        AppHost.settle();
        assertTrue(server.lastRequest("POST", "/account/payHCS").body.contains("1000.50"));
        WebView web = (WebView) AppHost.fragment().requireView();
        assertTrue(AppHost.fragment() instanceof PayFragment);
        String html;
        // The pay page is fetched over HTTP from the URL last loaded into the WebView, so its HTML
        // can be searched.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("Оплата 1000.50 руб."));
        // Captures the href of the element with id "pay"; the matcher needs the attribute order
        // id, then href, exactly as written.
        Matcher pay = Pattern.compile("id=\"pay\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(pay.find());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // an http page is not opened
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/pay"));
        assertEquals(context.getString(R.string.pay_http_blocked), ShadowToast.getTextOfLatestToast());
        // The href is HTML-escaped in the page source, so "&amp;" is turned back into "&" before
        // it is handed to the client as a URL.
        assertTrue(client.shouldOverrideUrlLoading(web, pay.group(1).replace("&amp;", "&")));
        AppHost.settle();
        assertEquals(200, server.lastRequest("GET", "/acquiring/complete").code);
        assertTrue(AppHost.fragment() instanceof PayResultFragment);
        AppHost.click(R.id.btn_excellent);
        // A fresh account fragment is on screen after the result button, so the HCS block is
        // looked up again instead of reusing the old view.
        hcs = page((LsFragment) AppHost.fragment(), 1).requireView().findViewById(R.id.payings_hcs);
        // Example: if the block showed 5000.00 before, it must now show 3999.50, within 0.001.
        assertEquals(before - 1000.50f, amount(hcs), 0.001f);
    }

    @Test
    public void anAmountThatIsNotASumIsRefused() {
        StubServer server = StubServer.start();
        SignedIn.as("1000000012");
        View hcs = page(openAccount(), 1).requireView().findViewById(R.id.payings_hcs);
        hcs.performClick();
        TextInputLayout layout = hcs.findViewById(R.id.text_input_layout_sum);
        // The log is cleared so the final lastRequest check covers only the five attempts below.
        server.clearRequests();
        // Pairs of typed text and the name of the string resource expected as the field's error:
        // malformed, negative or three-decimal sums get the mismatch message; empty and zero get
        // the enter-a-sum message.
        String[][] cases = {{"abc", "value_error_mismatch"}, {"-5", "value_error_mismatch"},
                {"1.234", "value_error_mismatch"}, {"", "value_error_enter"}, {"0", "value_error_enter"}};
        for (String[] c : cases) {
            ((TextView) hcs.findViewById(R.id.edit_text_sum)).setText(c[0]);
            hcs.findViewById(R.id.btn_pay).performClick();
            AppHost.settle();
            // The resource name is resolved at run time, so each case's expected text follows the
            // app's resources.
            int id = context.getResources().getIdentifier(c[1], "string", context.getPackageName());
            // The typed text is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], context.getString(id), String.valueOf(layout.getError()));
        }
        assertNull(server.lastRequest("POST", "/account/pay"));
        assertFalse(AppHost.fragment() instanceof PayFragment);
    }

    /** Opens menu item 0 from the main menu. */
    private static LsFragment openAccount() {
        AppHost.launch(RootActivity.class);
        MainMenu.open(0);
        return (LsFragment) AppHost.fragment();
    }

    /** The sum a payment block shows. */
    private static float amount(View block) throws ParseException {
        String text = ((TextView) block.findViewById(R.id.text_sum_to_pay)).getText().toString();
        // Parsed with the default locale's currency format, matching how the block formats the
        // sum; a text in any other format throws ParseException.
        return NumberFormat.getCurrencyInstance(Locale.getDefault()).parse(text).floatValue();
    }

    /**
     * Jumps without animation, then settles so the page's fragment exists; ViewPager2's fragment
     * adapter tags each page "f" plus its position.
     */
    private static Fragment page(LsFragment ls, int position) {
        ((ViewPager2) ls.requireView().findViewById(R.id.vp2)).setCurrentItem(position, false);
        AppHost.settle();
        return ls.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The next intent the app starts for another app, once its background work is done. */
    private static Intent startedOutside() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return intent;
    }

    /**
     * Depth-first search returning the first view of the given type, the view itself included, or
     * null when no descendant matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
