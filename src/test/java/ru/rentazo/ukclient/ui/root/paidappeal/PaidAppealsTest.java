/*
 * Drives paid appeals through the stub server: searching the price list, adding jobs with
 * quantities to a new appeal, checking and sending its form, then viewing, editing, cancelling and
 * rating appeals. open, row and photo come from AppealsTest; open is given an account number and a
 * menu title and returns the server. The appeal screen is a ViewPager2 whose pages are child
 * fragments tagged "f0" and "f1": page 0 holds the form fields and page 1 the jobs, and page()
 * reaches them by that tag. Each action settles before the screen or the request log is read.
 */
package ru.rentazo.ukclient.ui.root.paidappeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.rentazo.ukclient.ui.root.appeal.AppealsTest.open;
import static ru.rentazo.ukclient.ui.root.appeal.AppealsTest.photo;
import static ru.rentazo.ukclient.ui.root.appeal.AppealsTest.row;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.rentazo.ukclient.R;
import stubserver.AppHost;
import stubserver.StubServer;

/** The price list (tree, search), a paid appeal of several jobs, the list of paid appeals. */
@RunWith(RobolectricTestRunner.class)
public class PaidAppealsTest {

    @Test
    public void createsAPaidAppealOfTwoJobsFromThePriceListThenViewsEditsAndCancelsIt() throws Exception {
        StubServer server = open("1000000103", "Прейскурант платных услуг");
        // Two characters are too few: the search shows a toast and does not run.
        search("за");
        assertEquals("Введите не меньше трёх символов", ShadowToast.getTextOfLatestToast());
        search("розетк");
        assertTrue(AppHost.screen().contains("Замена розетки"));
        search("замена");
        assertTrue(AppHost.screen().contains("Замена унитаза"));
        // Adds the job with quantity 2 from the search results.
        job("Замена смесителя", "2");

        tab(1);
        // The jobs page's button opens the price list tree; a category row opens its children
        // under that category's title.
        page(1).getView().findViewById(R.id.fab).performClick();
        AppHost.settle();
        row(R.id.rv_list, "Электромонтажные работы");
        assertEquals("Электромонтажные работы", ((TextView) AppHost.top().findViewById(R.id.tv_title)).getText().toString());
        // A fractional quantity, shown with its unit as "12.5 м".
        job("Прокладка кабеля", "12.5");
        assertTrue(AppHost.screen().contains("12.5 м"));

        tab(0);
        // The first check fails on the empty description, before the phone is looked at.
        check();
        assertEquals("Опишите суть заявки", error(R.id.til_description));
        edit(R.id.et_description, "Заменить смеситель, проложить кабель");
        edit(R.id.et_phone, "+7 (900) 12");
        check();
        assertEquals("Номер введён не полностью", error(R.id.til_phone));
        edit(R.id.et_phone, "79001234567");
        photo(800, 600);
        // A form that passes the check asks for confirmation; the positive button sends it.
        check();
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        // find() must succeed before group(1), which is read later to open the same appeal from
        // the list.
        Matcher created = Pattern.compile("Заявка №\\s+(\\d+) создана").matcher(AppHost.screen());
        assertTrue(AppHost.screen(), created.find());
        assertTrue(AppHost.screen().contains("«Платные заявки»"));
        // The first POST to /paidAppeal; each job goes out with its id and its amount as a double,
        // 2 → 2.0.
        String body = server.requests().stream().filter(l -> l.method.equals("POST") && l.path.endsWith("/paidAppeal"))
                .findFirst().get().body;
        assertTrue(body, body.contains("\"description\":\"Заменить смеситель, проложить кабель\""));
        assertTrue(body, body.contains("\"PaidService\":[{\"id\":101,") && body.contains("\"amount\":2.0,")
                && body.contains("{\"id\":203,") && body.contains("\"amount\":12.5,"));
        // The photo is uploaded under the new appeal's path.
        assertTrue(server.lastRequest("POST", "/file").path.contains("/paidAppeal/"));

        AppHost.click(R.id.btn_show_all_appeals);
        row(R.id.rv_list, "Заявка № " + created.group(1));
        tab(1);
        // Prices use a no-break space as the thousands separator: 2 400 + 1 875 = 4 275.
        assertTrue(AppHost.screen().contains("2\u00a0400 руб.") && AppHost.screen().contains("1\u00a0875 руб."));
        ((RecyclerView) page(1).getView().findViewById(R.id.rv_list)).scrollToPosition(2);
        AppHost.settle();
        assertTrue(AppHost.screen().contains("Итого:\n4\u00a0275 руб.")); // the server's sum

        // clickMenuItem returns true only when the menu handled the item.
        assertTrue(shadowOf(AppHost.top()).clickMenuItem(R.id.action_edit));
        AppHost.settle();
        // sent without opening the jobs tab
        edit(R.id.et_description, "Заменить смеситель");
        check();
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The edit posts to a path under the appeal, so its last request is matched by
        // "/paidAppeal/".
        assertTrue(server.lastRequest("POST", "/paidAppeal/").body.contains("\"description\":\"Заменить смеситель\""));
        assertTrue(AppHost.screen().contains("\nЗаменить смеситель\n"));

        // Cancelling asks for confirmation and ends with the status "Отменена".
        page(0).getView().findViewById(R.id.btn_cancel).performClick();
        AppHost.settle();
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(server.lastRequest("POST", "/cancel").path.contains("/paidAppeal/"));
        assertEquals("Заявка отменена", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.screen().contains("Отменена"));
    }

    @Test
    public void sendsNoAppealWithoutAJobAndRatesADoneOne() {
        StubServer server = open("1000000217", "Платные заявки");
        AppHost.click(R.id.btn_add_appeal);
        tab(1);
        assertTrue(AppHost.screen().contains("Работы не добавлены"));
        tab(0);
        edit(R.id.et_description, "Установить розетку");
        check();
        assertEquals("Добавьте хотя бы одну работу", ShadowToast.getTextOfLatestToast());
        // Null shows that no POST to /paidAppeal was made.
        assertNull(server.lastRequest("POST", "/paidAppeal"));

        AppHost.top().onBackPressed();
        AppHost.settle();
        row(R.id.rv_list, "Заявка № 501");
        page(0).getView().findViewById(R.id.btn_rate).performClick();
        AppHost.settle();
        ((RatingBar) AppHost.fragment().getView().findViewById(R.id.ratingBar)).setRating(5);
        AppHost.fragment().getView().findViewById(R.id.but_send).performClick();
        AppHost.settle();
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        String body = server.lastRequest("POST", "/rate").body;
        // The rating is sent inside a PaidAppeal object with qcRating 5 and paid set to true.
        assertTrue(body, body.startsWith("{\"PaidAppeal\":") && body.contains("\"qcRating\":5,\"paid\":true"));
        assertEquals("Спасибо за оценку", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.fragment() instanceof PaidAppealFragment);
        // After the rating the button is GONE, so the appeal cannot be rated twice from this page.
        assertEquals(View.GONE, page(0).getView().findViewById(R.id.btn_rate).getVisibility());
    }

    /**
     * setQuery with submit true fires the submit listener, as pressing search does.
     */
    private static void search(String text) {
        ((SearchView) shadowOf(AppHost.top()).getOptionsMenu().findItem(R.id.action_search).getActionView())
                .setQuery(text, true);
        AppHost.settle();
    }

    /** Picks a leaf of the price list through its popup menu and gives the quantity. */
    private static void job(String name, String amount) {
        // Clicking a leaf row opens a popup; its first item starts the quantity input, the amount
        // is typed into tiet and but_post adds the job.
        row(R.id.rv_list, name);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        AppHost.settle();
        AppHost.type(R.id.tiet, amount);
        AppHost.click(R.id.but_post);
    }

    /**
     * Passing false switches the page at once, without a smooth scroll that would still be running
     * when the next step reads the page.
     */
    private static void tab(int position) {
        ((ViewPager2) AppHost.fragment().getView().findViewById(R.id.vp2)).setCurrentItem(position, false);
        AppHost.settle();
    }

    private static Fragment page(int position) {
        // ViewPager2 tags its page fragments "f" followed by the item id, so position 1 is "f1".
        return AppHost.fragment().getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private static void check() {
        shadowOf(AppHost.top()).clickMenuItem(R.id.action_check);
        AppHost.settle();
    }

    private static void edit(int id, String text) {
        ((TextView) page(0).getView().findViewById(id)).setText(text);
        AppHost.settle();
    }

    private static String error(int id) {
        // String.valueOf turns a missing error into the text "null", not null.
        return String.valueOf(((TextInputLayout) page(0).getView().findViewById(id)).getError());
    }
}
