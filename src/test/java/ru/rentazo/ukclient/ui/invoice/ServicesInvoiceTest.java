/*
 * Tests the services invoice list under Robolectric against a stub server: paging from 20 to 28
 * items, the recalculation snackbar, opening a PDF in another app or in the app's own viewer, the
 * 404 message for an old PDF, and the QR screen of the capital repair invoice. Each test starts
 * its own server, signs in as a given account, and opens menu item 5. Background work is waited on
 * with AppHost.advance and settle, and started intents are polled in real time.
 */
package ru.rentazo.ukclient.ui.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import ru.rentazo.ukclient.MainMenu;
import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import stubserver.AppHost;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesInvoiceTest {

    /**
     * The Robolectric application supplies resource strings, the package name and the external
     * files dir.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noImportantInfo() {
        // Runs before every test, ahead of signing in and launching.
        SignedIn.noImportantInfo();
    }

    @Test
    public void twoPagesOfInvoicesTheirPdfAndQr() throws Exception {
        // Kept as a local so the test can read its request log.
        StubServer server = StubServer.start();
        SignedIn.as("1000000103");
        RecyclerView list = openInvoices();
        // this account's period is being recalculated
        for (int i = 0; i < 20 && AppHost.top().findViewById(R.id.snackbar_text) == null; i++) AppHost.advance(100);
        // The snackbar was polled up to 20 advances of 100 on the simulated clock before its text
        // is compared.
        assertEquals(context.getString(R.string.invoice_payment_adjusted),
                ((TextView) AppHost.find(R.id.snackbar_text)).getText().toString());
        // The first page holds 20 items; scrolling to the last loads page 2, giving 28, so that
        // page has 8.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        AppHost.settle();
        assertEquals(28, list.getAdapter().getItemCount());
        // Some logged invoice request must ask for page=2, proving the scroll made the second
        // load.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/servicesInvoice")
                && r.query.startsWith("page=2&")));

        list.scrollToPosition(0);
        AppHost.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtn_pdf).performClick();
        // The PDF is fetched in the background, so the viewer intent is polled for.
        Intent view = startedOutside();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(200, server.lastRequest("GET", "/pdf").code);
        // content://<package>/files/<name>: the file saved in the app's external files dir
        assertEquals(context.getPackageName(), view.getData().getAuthority());
        // The file name is the URI's last path segment, read from the external files dir.
        byte[] pdf = Files.readAllBytes(new File(context.getExternalFilesDir(null), view.getData().getLastPathSegment()).toPath());
        // ISO_8859_1 maps each byte to one char, so the first four bytes compare with the PDF
        // header.
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        // the capital repair invoice of the same month
        ServicesInvoice cr = invoices(list).get(1);
        // Row 1 is the invoice taken into cr above, whose QR button opens QrFragment.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ibtn_qr).performClick();
        AppHost.settle();
        assertTrue(AppHost.fragment() instanceof QrFragment);
        ImageView image = (ImageView) AppHost.find(R.id.iv_qr);
        // Picasso hands its result over after a delay of the (simulated) clock
        for (int i = 0; i < 20 && image.getDrawable() == null; i++) AppHost.advance(200);
        assertNotNull(image.getDrawable());
        // back from the background: the code loaded before shows without the spinner over it
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Stopping and starting through Instrumentation imitates leaving to the background and
        // coming back.
        host.callActivityOnStop(AppHost.top());
        host.callActivityOnStart(AppHost.top());
        AppHost.settle();
        assertEquals(View.GONE, AppHost.find(R.id.block_progress).getVisibility());
        assertTrue(((TextView) AppHost.find(R.id.actv_date)).getText().toString()
                .endsWith(context.getString(R.string.invoice_overhaul)));
        assertEquals("427 " + context.getString(R.string.common_rub),
                ((TextView) AppHost.find(R.id.actv_amount)).getText().toString());
        // The path uses the guid from the adapter snapshot, so it checks that the screen asked for
        // that same invoice.
        StubServer.Logged qr = server.lastRequest("GET", "/servicesInvoice/" + cr.getGuid() + "/qrcode");
        // The query must mark the capital repair invoice with cr=1.
        assertEquals("cr=1", qr.query);
        assertEquals(200, qr.code);
        // The QR request must carry a bearer token.
        assertTrue(qr.header("Authorization").startsWith("Bearer "));
        AppHost.click(R.id.btn_close);
        // Close returns to the invoice list.
        assertTrue(AppHost.fragment() instanceof ServicesInvoiceListFragment);
    }

    @Test
    public void aMissingPdfShowsTheServersMessageAndNoViewerOpensItInside() {
        StubServer server = StubServer.start();
        SignedIn.as("1000000012");
        RecyclerView list = openInvoices();
        // Scrolling to 19 loads page 2, so the count then covers both pages and last is the final
        // item.
        list.scrollToPosition(19);
        AppHost.settle();
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        AppHost.settle();
        // the server keeps the PDF files of the last 12 months only
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.ibtn_pdf).performClick();
        AppHost.settle();
        // The oldest invoice's PDF request came back 404, and its toast carries the server's
        // message.
        assertEquals(404, server.lastRequest("GET", "/pdf").code);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Файл квитанции за этот период не найден"));

        list.scrollToPosition(0);
        AppHost.settle();
        // With checkActivities on, starting an activity that nothing resolves throws, so the app
        // must fall back to its own PDF viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no PDF viewer installed
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtn_pdf).performClick();
        try {
            AppHost.settle();
        } catch (Throwable e) {
            // PdfRenderer's native part (pdfium) does not run under Robolectric
        }
        // The download still succeeded even though the viewer's native part failed.
        assertEquals(200, server.lastRequest("GET", "/pdf").code);
        assertTrue(AppHost.fragment() instanceof PDFFileViewerFragment);
        // The viewer gets the saved file as a path under the external files dir ending in .pdf.
        String path = AppHost.fragment().requireArguments().getString("key file path");
        assertTrue(path.startsWith(context.getExternalFilesDir(null).getPath()) && path.endsWith(".pdf"));
    }

    /** Opens menu item 5 from the main menu. */
    private static RecyclerView openInvoices() {
        AppHost.launch(RootActivity.class);
        MainMenu.open(5);
        // rv_list is looked up in the screen that menu item 5 opened.
        return (RecyclerView) AppHost.find(R.id.rv_list);
    }

    @SuppressWarnings("unchecked")
    private static List<ServicesInvoice> invoices(RecyclerView list) {
        // snapshot().getItems() gives the items loaded so far, without placeholders.
        return ((PagingDataAdapter<ServicesInvoice, ?>) list.getAdapter()).snapshot().getItems();
    }

    /** The next intent the app starts for another app, once its background work is done. */
    private static Intent startedOutside() throws InterruptedException {
        // Waits at most 10 seconds of real time, idling the main looper and sleeping 10 between
        // checks; on timeout it returns null.
        long end = System.currentTimeMillis() + 10_000;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return intent;
    }
}
