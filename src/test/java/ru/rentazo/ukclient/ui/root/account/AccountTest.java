/*
 * Exercises the account screen in Robolectric against a StubServer; each test signs in with
 * SignedIn, launches RootActivity and opens the account via the toolbar action. One test toggles
 * push notifications, resets the password and picks the dark theme, then checks that the theme
 * survives a simulated restart while the notification switch reloads from the server. The other
 * covers editing personal data, the about and apartments screens, the card built from cached data
 * when the account has no release, and a logout that clears stored data. The shared DataManager is
 * used directly to seed and verify stored state.
 */
package ru.rentazo.ukclient.ui.root.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.SignedIn;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.ui.AboutFragment;
import ru.rentazo.ukclient.ui.apartments.MyApartmentsFragment;
import ru.rentazo.ukclient.ui.authorize.activity.AuthActivity;
import ru.rentazo.ukclient.ui.authorize.slider.SliderFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.userform.UserFormFragment;
import stubserver.AppHost;
import stubserver.StubServer;

/** My account: info, notifications, password reset, theme, personal info, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The app's shared DataManager is read once per test instance. It seeds a file and reads the
     * person and FCM token before launch, then checks stored data after logout.
     */
    private final DataManager dataManager = ThisApp.getApp().sharedDataManager();

    @Before
    public void noImportantInfo() {
        SignedIn.noImportantInfo();
    }

    @Test
    public void infoNotificationsPasswordAndThemeThatSurvivesARestart() {
        StubServer server = StubServer.start();
        SignedIn.as("2000000071");
        // The assertions below show the owner and login of 1000000012, so the account added last
        // is the one on screen.
        SignedIn.addAccount("1000000012");
        AppHost.launch(RootActivity.class);
        AppHost.click(R.id.action_account);
        assertTrue(AppHost.fragment() instanceof AccountFragment);
        // Only the prefix of the request path is checked; the rest of the path is not.
        assertTrue(server.lastRequest("GET", "/account/my").path.startsWith("/api/v1906/appPerson/"));
        assertEquals(server.data().ls("1000000012").ownerFullName(), text(R.id.tv_fio));
        assertEquals("г. Новоградск, ул. Садовая, д. 12, кв. 12", text(R.id.tv_address));
        assertEquals("1000000012", text(R.id.tv_user_login));

        // Each click flips the switch and posts its new state. Starting checked, the three clicks
        // send 0, 1, 0, so the server ends up holding 0, which the restart below reads back.
        CompoundButton notifications = (CompoundButton) AppHost.find(R.id.switch_notifications);
        assertTrue(notifications.isChecked());
        AppHost.click(R.id.switch_notifications);
        assertEquals("{\"Person\":{\"pushNotify\":0}}", server.lastRequest("POST", "/person/pushNotify").body);
        AppHost.click(R.id.switch_notifications);
        assertEquals("{\"Person\":{\"pushNotify\":1}}", server.lastRequest("POST", "/person/pushNotify").body);
        AppHost.click(R.id.switch_notifications);
        assertEquals("{\"Person\":{\"pushNotify\":0}}", server.lastRequest("POST", "/person/pushNotify").body);

        // a reset refused, then done: the server's new password is shown
        AppHost.click(R.id.but_change_pass);
        // Declining the reset sends nothing, so the server has no new password for the account.
        AppHost.dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(server.newPassword("1000000012"));
        AppHost.click(R.id.but_change_pass);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // After confirming, the password the server generated is shown in tv_login, together with
        // a toast.
        assertEquals(server.newPassword("1000000012"), text(R.id.tv_login));
        assertEquals("Пароль изменён", ShadowToast.getTextOfLatestToast());
        AppHost.click(R.id.but_gud);

        AppHost.click(R.id.rb_dark);
        // Choosing dark sets MODE_NIGHT_YES process-wide at once, and no dialog is left showing.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a new start of the app (a new process: no night mode set yet)
        AppHost.top().finish();
        AppHost.settle();
        // With the mode reset to UNSPECIFIED, the YES read after launch must come from what the
        // app stored, not from the setting left by the click above.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        AppHost.launch(RootActivity.class);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppHost.click(R.id.action_account);
        assertTrue(((CompoundButton) AppHost.find(R.id.rb_dark)).isChecked());
        // the switch shows what the server holds
        assertFalse(((CompoundButton) AppHost.find(R.id.switch_notifications)).isChecked());
    }

    @Test
    public void personalInfoAboutAddressAndLogout() {
        StubServer server = StubServer.start();
        SignedIn.as("1000000045");
        // current is the account on screen; it is changed further down to drop its release.
        LSAccount current = SignedIn.addAccount("2000000071");
        // A three-byte .jpg is written through DataManager so that logout can be checked to delete
        // the app's files.
        File saved = dataManager.writeFile(new byte[]{1, 2, 3}, ".jpg").blockingGet();
        Person person = dataManager.getPerson().blockingGet();
        // The FCM token and the person's token are captured now, because logout must send them as
        // headers.
        String device = dataManager.getTokenFcm().blockingGet();
        AppHost.launch(RootActivity.class);
        AppHost.click(R.id.action_account);

        AppHost.click(R.id.but_person_info);
        assertTrue(AppHost.fragment() instanceof UserInfoFragment);
        assertEquals("Петров Иван Сергеевич", text(R.id.tv_fio));
        assertEquals(person.getPhone(), text(R.id.tv_phone));
        // With no login to show, tv_login holds the user_info_no string resource.
        assertEquals(ThisApp.getApp().getString(R.string.user_info_no), text(R.id.tv_login));
        AppHost.click(R.id.btn_continue);
        assertTrue(AppHost.fragment() instanceof UserFormFragment);
        // Only the first name is changed: the POST body carries it and the info screen rebuilds
        // the full name from it.
        AppHost.type(R.id.et_name, "Пётр");
        AppHost.click(R.id.btn_continue);
        assertTrue(server.lastRequest("POST", "/person/person").body.contains("\"forename\":\"Пётр\""));
        assertTrue(AppHost.fragment() instanceof UserInfoFragment);
        assertEquals("Петров Пётр Сергеевич", text(R.id.tv_fio));
        back();

        AppHost.click(R.id.but_about_app);
        assertTrue(AppHost.fragment() instanceof AboutFragment);
        assertTrue(AppHost.screen().contains("4.5.1 (23062100)"));
        back();
        AppHost.click(R.id.tv_address);
        assertTrue(AppHost.fragment() instanceof MyApartmentsFragment);
        // The list has two rows, one for each account signed in above.
        assertEquals(2, ((RecyclerView) AppHost.find(R.id.rv_list)).getAdapter().getItemCount());
        back();

        // an account without a release server: the card comes from the cached person
        current.setRelease(null);
        // Saving the changed account is enough for the account screen already shown to refresh
        // after settle, without any new navigation.
        dataManager.updateLSAccount(current).blockingGet();
        AppHost.settle();
        assertEquals("Петров Пётр Сергеевич", text(R.id.tv_fio));
        // Without a release, the address is the building, then " кв ", then the flat, and the
        // notification switch is hidden.
        assertEquals(current.getBuilding() + " кв " + current.getFlat(), text(R.id.tv_address));
        assertFalse(AppHost.find(R.id.switch_notifications).isShown());

        // logout, refused once
        AppHost.click(R.id.but_sign_out);
        AppHost.dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Declining the logout dialog leaves the account screen in place.
        assertTrue(AppHost.fragment() instanceof AccountFragment);
        AppHost.click(R.id.but_sign_out);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        StubServer.Logged logout = server.lastRequest("DELETE", "/phone/phone");
        assertEquals(204, logout.code);
        // trim() keeps the expected header equal to "Bearer" alone when the token is empty.
        assertEquals(("Bearer " + device).trim(), logout.header("Authorization"));
        assertEquals("Bearer " + person.getToken(), logout.header("X-Api-Person"));
        // Logout leads to AuthActivity on the slider, clears the stored person and account, and
        // deletes the file saved earlier.
        assertTrue(AppHost.top() instanceof AuthActivity);
        assertTrue(AppHost.fragment() instanceof SliderFragment);
        assertNull(dataManager.getPerson().blockingGet());
        assertNull(dataManager.getLSAccount().blockingGet());
        assertFalse(saved.exists());

        AppHost.launch(RootActivity.class);
        // A new launch of RootActivity with nobody signed in ends on the slider again.
        assertTrue(AppHost.fragment() instanceof SliderFragment);
    }

    private static void back() {
        AppHost.top().onBackPressed();
        AppHost.settle();
    }

    private static String text(int id) {
        // Looks the view up through AppHost.find and reads it as a TextView.
        return ((TextView) AppHost.find(id)).getText().toString();
    }
}
