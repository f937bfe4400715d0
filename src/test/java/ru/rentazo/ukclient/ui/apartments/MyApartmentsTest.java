/*
 * Drives the apartment screens end to end under Robolectric against a stub server, checking both
 * what the screen shows and which requests the server logged. One test signs up a new phone
 * number, adds one apartment by address and one by login and password, makes the first one
 * current, relaunches, and deletes the current one with a swipe. The other test checks the add
 * forms' local errors and the server's field errors. Every helper finds views in the fragment
 * shown last and calls AppHost.settle after acting, while see and toast repeat settle up to 50
 * times until the text appears.
 */
package ru.rentazo.ukclient.ui.apartments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadLocalRandom;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.ui.root.account.AccountFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.menu.RootMenuFragment;
import stubserver.AppHost;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyApartmentsTest {

    /**
     * JUnit makes a new test object for each test method, so each test starts its own server with
     * its own request log.
     */
    private final StubServer server = StubServer.start();

    @Before
    public void noImportantInfo() {
        // Runs before every test, so it takes effect before a test signs in or launches
        // RootActivity.
        SignedIn.noImportantInfo();
    }

    @Test
    public void newPersonAddsTwoApartmentsSwitchesAndDeletesOne() throws Exception {
        // sign-in of a new person from the program's start: no apartments yet
        String phone = "7900" + (1000000 + ThreadLocalRandom.current().nextInt(9000000));
        // The phone above is 7900 followed by a number from 1000000 to 9999999; for example
        // nextInt giving 234567 yields 79001234567, so each run signs in as a person the server
        // has not seen.
        AppHost.launch(RootActivity.class);
        AppHost.click(R.id.btn_enter_app);
        // Confirms the dialog opened by the enter button before the SMS screen is expected.
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        see("Получить код по СМС");
        AppHost.type(R.id.et_phone, phone);
        ((CheckBox) AppHost.find(R.id.checkBox)).setChecked(true);
        // The checkbox was set directly instead of clicked, so it is checked whatever its starting
        // state.
        AppHost.click(R.id.btn_sms);
        see("Введите код из СМС");
        // The code comes from the stub server for this phone, so the test never needs a real SMS.
        AppHost.type(R.id.et_code, server.smsCode(phone));
        AppHost.click(R.id.btn_send_code);
        see("Заполните, пожалуйста, данные о себе");
        AppHost.type(R.id.et_family, "Орлова");
        AppHost.type(R.id.et_name, "Мария");
        AppHost.type(R.id.et_patronymic, "Ильинична");
        AppHost.type(R.id.et_email, "orlova@example.com");
        AppHost.click(R.id.btn_continue);
        see("У вас пока нет помещений");

        // by address: the address found after three letters, the company chosen among its companies
        tap(R.id.btn_add);
        AppHost.click(R.id.but_address);
        type(R.id.et_ls_number, "1000000012");
        tap(R.id.et_address);
        type(R.id.et_search, "Садовая");
        see("г. Новоградск, ул. Садовая, д. 14");
        // Position 0 is picked, and the field then must read д. 12, so the first suggestion is
        // that house; д. 14 only proved the list was filled.
        item(R.id.rv_values, 0);
        see("г. Новоградск, ул. Садовая, д. 12");
        tap(R.id.et_company);
        type(R.id.et_search, "Сад");
        item(R.id.rv_values, 0);
        type(R.id.et_flat, "12");
        tap(R.id.btn_add);
        see("Помещение по адресу: г. Новоградск, ул. Садовая, д. 12 добавлено");
        // The body of the last by-address POST must carry the JSON pair flat:"12", proving the
        // typed flat reached the server.
        assertTrue(server.lastRequest("POST", "/person/account/by-address").body.contains("\"flat\":\"12\""));
        tap(R.id.btn_excellent);
        see("Мой дом");

        // by login and password, from my apartments
        AppHost.click(R.id.action_account);
        // The address row of the account tab opens the apartments list, whose add button starts
        // the second flow.
        tap(R.id.tv_address);
        tap(R.id.btn_add);
        AppHost.click(R.id.but_login);
        type(R.id.et_login, "2000000071");
        // The password is asked of the stub server for this login, so the test holds no password
        // of its own.
        type(R.id.et_pass, server.password("2000000071"));
        tap(R.id.btn_add);
        see("Помещение по адресу: г. Новоградск, ул. Северная, д. 7 добавлено");
        tap(R.id.btn_excellent);
        // The current address shows no comma before кв., unlike the rows of the apartments list,
        // and see matches that exact text.
        see("г. Новоградск, ул. Северная, д. 7 кв. 71");
        accountThenBackToTheMenu();

        // my apartments: both listed; a tap makes the other one current
        AppHost.click(R.id.action_account);
        tap(R.id.tv_address);
        see("г. Новоградск, ул. Садовая, д. 12, кв. 12");
        see("г. Новоградск, ул. Северная, д. 7, кв. 71");
        // Row 0 is the Садовая apartment; tapping it makes it current, as the heading without the
        // comma then confirms.
        item(R.id.rv_list, 0);
        see("г. Новоградск, ул. Садовая, д. 12 кв. 12");
        // blockingGet reads the stored current account synchronously; it must now be 1000000012.
        assertEquals("1000000012", ThisApp.getApp().sharedDataManager().getLSAccount().blockingGet().getNumber());
        accountThenBackToTheMenu();

        // the app opened again: a swipe deletes the current one, the one left becomes current
        AppHost.launch(RootActivity.class);
        AppHost.click(R.id.action_account);
        tap(R.id.tv_address);
        see("г. Новоградск, ул. Садовая, д. 12, кв. 12");
        // The swipe helper calls the list's swipe callback directly, which must ask for
        // confirmation.
        swipe(R.id.rv_list, 0);
        see("Удалить помещение из списка?");
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        toast("Помещение удалено");
        // The DELETE path must end with the guid that the stub data holds for 1000000012, so the
        // removed apartment is the current one.
        assertTrue(server.lastRequest("DELETE", "/person/account/").path
                .endsWith(server.data().ls("1000000012").guid));
        assertEquals(1, ((RecyclerView) view(R.id.rv_list)).getAdapter().getItemCount());
        // Once the current one is gone, the remaining account 2000000071 must be stored as
        // current.
        assertEquals("2000000071", ThisApp.getApp().sharedDataManager().getLSAccount().blockingGet().getNumber());
    }

    @Test
    public void addFormsShowTheirChecksAndTheServersFieldErrors() {
        // Starts already signed in as 1000000012, so the test goes straight to the add forms.
        SignedIn.as("1000000012");
        AppHost.launch(RootActivity.class);
        AppHost.click(R.id.card_room);
        AppHost.click(R.id.ib_add_room);
        AppHost.click(R.id.but_address);
        tap(R.id.et_company);
        // Choosing a company before any address sets "Укажите адрес" as the address layout's
        // error.
        assertEquals("Укажите адрес", ((TextInputLayout) view(R.id.til_address)).getError());

        tap(R.id.et_address);
        // The log is cleared so the null check below sees only what the two-letter search sends.
        server.clearRequests();
        type(R.id.et_search, "Ми");
        // Two letters send no suggest request; the four-letter search then brings results.
        assertNull(server.lastRequest("GET", "/address/suggest"));
        type(R.id.et_search, "Мира");
        see("г. Новоградск, пр-т Мира, д. 45");
        item(R.id.rv_values, 0);
        type(R.id.et_ls_number, "1000000012");
        type(R.id.et_flat, "1");
        // Account 1000000012 is not in the house on пр-т Мира, so the server's field error shows
        // in the form.
        tap(R.id.btn_add);
        see("Лицевой счёт не найден в этом доме");
        // Account 1000000301 with flat 2 gives the flat mismatch; flat 1 is restored before the
        // company check.
        type(R.id.et_ls_number, "1000000301");
        type(R.id.et_flat, "2");
        tap(R.id.btn_add);
        see("Квартира не совпадает с лицевым счётом");
        type(R.id.et_flat, "1");
        tap(R.id.et_company);
        type(R.id.et_search, "Восход");
        // No company matches "Восход" for this address, so the list stays empty.
        assertEquals(0, ((RecyclerView) view(R.id.rv_values)).getAdapter().getItemCount());
        type(R.id.et_search, "Север");
        item(R.id.rv_values, 0);
        tap(R.id.btn_add);
        see("Лицевой счёт обслуживает другая управляющая компания");
        // The company mismatch arrived as HTTP 422.
        assertEquals(422, server.lastRequest("POST", "/person/account/by-address").code);

        // settle lets the Back navigation finish before the card is clicked again.
        AppHost.top().onBackPressed();
        AppHost.settle();
        AppHost.click(R.id.card_room);
        AppHost.click(R.id.ib_add_room);
        AppHost.click(R.id.but_login);
        // A single space in each field still counts as empty, and the toast is expected.
        type(R.id.et_login, " ");
        type(R.id.et_pass, " ");
        tap(R.id.btn_add);
        toast("Заполните все поля");
        type(R.id.et_login, "2000000071");
        type(R.id.et_pass, "not-the-password");
        tap(R.id.btn_add);
        see("Неверный логин или пароль");
    }

    /** The account tab shows the account at the first tap, and Back from it goes to the main menu. */
    private static void accountThenBackToTheMenu() {
        AppHost.click(R.id.action_account);
        assertTrue(AppHost.fragment() instanceof AccountFragment);
        AppHost.top().onBackPressed();
        // settle lets Back complete before the fragment type is checked.
        AppHost.settle();
        assertTrue(AppHost.fragment() instanceof RootMenuFragment);
    }

    // Views of the fragment shown last (those under it may hold views with the same ids).
    private static View view(int id) {
        // requireView throws if the last fragment has no view yet.
        return AppHost.fragment().requireView().findViewById(id);
    }

    private static void tap(int id) {
        // settle runs what the click queued, so the next lookup sees the new screen.
        view(id).performClick();
        AppHost.settle();
    }

    private static void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        // setText fires the field's text watchers, so a search typed this way sends the same
        // requests as typing.
        AppHost.settle();
    }

    private static void item(int list, int position) {
        ((RecyclerView) view(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.settle();
    }

    /** The end of a swipe to the left on a row, as the list's ItemTouchHelper reports it. */
    private static void swipe(int list, int position) throws Exception {
        RecyclerView recycler = (RecyclerView) view(list);
        // ItemTouchHelper attaches itself as an item decoration, so the loop finds it there; with
        // none found nothing is swiped and the dialog check fails.
        for (int i = 0; i < recycler.getItemDecorationCount(); i++) {
            if (recycler.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // mCallback is private in ItemTouchHelper, hence the reflection and setAccessible.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(recycler.getItemDecorationAt(i)))
                        .onSwiped(recycler.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
            }
        }
        AppHost.settle();
    }

    private static void toast(String text) {
        // Polls up to 50 settles for a toast shown after a server answer; a failed assertion
        // prints the screen text.
        for (int i = 0; i < 50 && !ShadowToast.showedToast(text); i++) AppHost.settle();
        assertTrue(AppHost.screen(), ShadowToast.showedToast(text));
    }

    /** Waits (the server answers on other threads) until the screen shows the text. */
    private static void see(String text) {
        for (int i = 0; i < 50 && !AppHost.screen().contains(text); i++) AppHost.settle();
        assertTrue(AppHost.screen(), AppHost.screen().contains(text));
    }
}
