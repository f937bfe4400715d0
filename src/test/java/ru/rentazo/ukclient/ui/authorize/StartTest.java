/*
 * Covers first start, sign-in and the profile form through the UI against the stub server. The
 * first test goes from the slider through the device-made push token, the terms, phone and code,
 * then fills the profile and checks that a second start skips sign-in. The second checks the phone
 * and code rules, local and from the server, up to running out of attempts. The third stores a
 * person without a profile through DataManager directly and checks the form's rules. Failures are
 * read from TextInputLayout errors, toasts and the absence of logged requests.
 */
package ru.rentazo.ukclient.ui.authorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirm;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirmValidate;
import ru.rentazo.ukclient.ui.apartments.EmptyApartmentsFragment;
import ru.rentazo.ukclient.ui.authorize.activity.AuthActivity;
import ru.rentazo.ukclient.ui.authorize.codeenterapp.SendCodeByEnterAppFragment;
import ru.rentazo.ukclient.ui.authorize.enterapp.EnterAppFragment;
import ru.rentazo.ukclient.ui.authorize.slider.SliderFragment;
import ru.rentazo.ukclient.ui.authorize.termofuse.TermsOfUseFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.menu.RootMenuFragment;
import ru.rentazo.ukclient.ui.userform.UserFormFragment;
import stubserver.AppHost;
import stubserver.StubServer;

/** First start, the device token, and sign-in by phone and code up to the profile. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The app context supplies the string resources the expected messages come from.
     */
    private final Context app = ThisApp.getApp();

    @Before
    public void freshInstall() {
        // Clears the server's request log, so the null checks on lastRequest see only this test's
        // requests.
        StubServer.start().clearRequests();
    }

    @Test
    public void firstStartRegistersALocalTokenAndSignsInByPhoneAndCode() {
        StubServer server = StubServer.start();
        AppHost.launch(RootActivity.class);
        // With no person cached, launching RootActivity ends on AuthActivity with the slider.
        assertTrue(AppHost.top() instanceof AuthActivity);
        assertTrue(AppHost.fragment() instanceof SliderFragment);

        AppHost.click(R.id.btn_enter_app);
        // no Play services here: the app's own dialog, then a token made on the device
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(AppHost.fragment() instanceof EnterAppFragment);
        String token = ThisApp.getApp().sharedDataManager().getTokenFcm().blockingGet();
        // The prefix "local_fcm_token=" is 16 characters, so a length of 163 leaves a
        // 147-character random tail.
        assertTrue(token.startsWith("local_fcm_token="));
        assertEquals(163, token.length());
        // The registration request sent after the token was made.
        StubServer.Logged register = server.lastRequest("POST", "/phone/phone");
        // the token's random tail may end in a space, which a header value loses
        assertEquals(("Bearer " + token).trim(), register.header("Authorization"));
        // The token also goes in the request body.
        assertTrue(register.body.contains("local_fcm_token="));

        // the terms of use, as the server gives them
        AppHost.click(R.id.tv_terms_of_use_link);
        assertTrue(AppHost.fragment() instanceof TermsOfUseFragment);
        // The date shown on the terms screen comes from the server's answer.
        assertEquals("01.06.2023", text(R.id.tv_date_and_city));
        assertTrue(text(R.id.tv_text).contains("политикой конфиденциальности"));
        // Back returns to the phone screen, where the typing continues.
        AppHost.top().onBackPressed();
        AppHost.settle();

        AppHost.type(R.id.et_phone, "89123456789");
        // The field's mask shows "89123456789" as "+7 (912) 345-67-89", while the request below
        // carries "79123456789".
        assertEquals("+7 (912) 345-67-89", text(R.id.et_phone));
        ((CheckBox) AppHost.find(R.id.checkBox)).setChecked(true);
        // The SMS button sends confirm "sms"; the call button in the next test uses its own value.
        AppHost.click(R.id.btn_sms);
        assertEquals("{\"phone\":\"79123456789\",\"confirm\":\"sms\"}",
                server.lastRequest("POST", "/phone/phone-confirm").body);
        assertTrue(AppHost.fragment() instanceof SendCodeByEnterAppFragment);

        // The code is the one the stub server made for this phone.
        AppHost.type(R.id.et_code, server.smsCode("79123456789"));
        AppHost.click(R.id.btn_send_code);
        // a new person has no name yet: the profile comes next
        assertTrue(AppHost.fragment() instanceof UserFormFragment);
        // Surname goes in the field named family and the middle name in the one named patronymic.
        AppHost.type(R.id.et_family, "Смирнова");
        AppHost.type(R.id.et_name, "Анна");
        AppHost.type(R.id.et_patronymic, "Олеговна");
        AppHost.type(R.id.et_email, "anna@example.com");
        AppHost.type(R.id.et_chat_login, "anna_s");
        AppHost.click(R.id.btn_continue);
        // The chat login is sent as chat_name, after the other fields.
        assertEquals("{\"forename\":\"Анна\",\"surname\":\"Смирнова\",\"middlename\":\"Олеговна\","
                + "\"email\":\"anna@example.com\",\"chat_name\":\"anna_s\"}",
                server.lastRequest("POST", "/person/person").body);
        // my apartments: none yet
        assertTrue(AppHost.fragment() instanceof EmptyApartmentsFragment);
        // The chat login saved on the server is also cached on the device.
        assertEquals("anna_s", ThisApp.getApp().sharedDataManager().getPerson().blockingGet().getChatLogin());

        // a second start with the person cached goes past the sign-in
        AppHost.launch(RootActivity.class);
        // With the person cached, the launch stays in RootActivity.
        assertTrue(AppHost.top() instanceof RootActivity);
        assertTrue(AppHost.fragment() instanceof EmptyApartmentsFragment);
    }

    @Test
    public void phoneAndCodeAreChecked() {
        StubServer server = StubServer.start();
        AppHost.launch(RootActivity.class);
        AppHost.click(R.id.btn_enter_app);
        AppHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        // An empty phone is stopped locally with the "enter phone" error.
        AppHost.click(R.id.btn_call);
        assertEquals(app.getString(R.string.phone_watch_enter_phone), error(R.id.til_phone));
        AppHost.type(R.id.et_phone, "+7912345");
        AppHost.click(R.id.btn_call);
        // Eight digits are not a full number: the "incomplete" error.
        assertEquals(app.getString(R.string.phone_watch_number_incomplete), error(R.id.til_phone));
        AppHost.type(R.id.et_phone, "+79123456780");
        AppHost.click(R.id.btn_call);
        // A full number without the agreement checked gives only a toast.
        assertEquals(app.getString(R.string.enter_confirm_agreement), ShadowToast.getTextOfLatestToast());
        // None of the three attempts above reached the server.
        assertNull(server.lastRequest("POST", "/phone/phone-confirm"));
        // a number the server does not take: its message under the field
        ((CheckBox) AppHost.find(R.id.checkBox)).setChecked(true);
        AppHost.type(R.id.et_phone, "+12345678901");
        // This number passes the local checks; the server's message lands under the field.
        AppHost.click(R.id.btn_call);
        assertTrue(error(R.id.til_phone).startsWith("Неверный номер телефона"));

        AppHost.type(R.id.et_phone, "+79123456780");
        AppHost.click(R.id.btn_call);
        assertTrue(AppHost.fragment() instanceof SendCodeByEnterAppFragment);
        // An empty code gives a toast asking for the code.
        AppHost.click(R.id.btn_send_code);
        assertEquals(app.getString(R.string.code_enter_received), ShadowToast.getTextOfLatestToast());
        AppHost.type(R.id.et_code, "12a4");
        AppHost.click(R.id.btn_send_code);
        // A code with a letter is refused locally, with no validation request.
        assertEquals(app.getString(R.string.code_check), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("POST", "/phone/phone-confirm/validate"));

        // A code other than the real one, as in ServerReplacementTest.
        String wrong = server.smsCode("79123456780").equals("0000") ? "1111" : "0000";
        AppHost.type(R.id.et_code, wrong);
        AppHost.click(R.id.btn_send_code);
        assertEquals("Неверный код подтверждения", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the code screen open.
        assertTrue(AppHost.fragment() instanceof SendCodeByEnterAppFragment);
        // the last allowed attempt fails on "phone": back to the number for a new code
        for (int i = 0; i < 4; i++) AppHost.click(R.id.btn_send_code);
        // One wrong try plus four more makes five, and the last one sends the app back to the
        // phone screen.
        assertEquals("Превышено число попыток. Запросите новый код", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.fragment() instanceof EnterAppFragment);
    }

    @Test
    public void profileFieldsAreChecked() {
        // a person signed in without a profile, at the next start
        StubServer server = StubServer.start();
        DataManager dataManager = ThisApp.getApp().sharedDataManager();
        dataManager.updateFcmToken("local_fcm_token=profile").blockingAwait();
        dataManager.getConfirmPhoneCode(new PhoneConfirm("79120000001", "sms")).blockingAwait();
        // The person is now signed in with no name or e-mail yet, so the next launch opens the
        // profile form.
        dataManager.sendValidateCode(new PhoneConfirmValidate("79120000001", server.smsCode("79120000001"))).blockingGet();
        AppHost.launch(RootActivity.class);
        assertTrue(AppHost.fragment() instanceof UserFormFragment);

        // An empty form shows four field errors and sends nothing.
        AppHost.click(R.id.btn_continue);
        assertEquals(app.getString(R.string.user_form_must_name), error(R.id.til_name));
        assertEquals(app.getString(R.string.user_form_necessary_surname), error(R.id.til_family));
        assertEquals(app.getString(R.string.user_form_necessary_patronymic), error(R.id.til_patronymic));
        assertEquals(app.getString(R.string.common_necessary_email), error(R.id.til_email));
        assertNull(server.lastRequest("POST", "/person/person"));

        AppHost.type(R.id.et_family, "Орлов");
        AppHost.type(R.id.et_name, "Олег");
        AppHost.type(R.id.et_patronymic, "Ильич");
        AppHost.type(R.id.et_email, "oleg@mail");
        AppHost.click(R.id.btn_continue);
        // An address without a domain ending is refused and the form stays.
        assertEquals("Неверный e-mail", error(R.id.til_email));
        assertTrue(AppHost.fragment() instanceof UserFormFragment);

        AppHost.type(R.id.et_email, "oleg@example.com");
        AppHost.click(R.id.btn_continue);
        assertEquals(app.getString(R.string.user_form_data_updated), ShadowToast.getTextOfLatestToast());
        // the main menu, which has no account to show yet
        assertTrue(AppHost.fragment() instanceof EmptyApartmentsFragment);
        // The root menu fragment is added under this tag behind the apartments screen.
        assertTrue(((RootActivity) AppHost.top()).isExists("TAG rootMenuFragment"));
        assertEquals("oleg@example.com", dataManager.getPerson().blockingGet().getEmail());
    }

    private static String text(int id) {
        return ((TextView) AppHost.find(id)).getText().toString();
    }

    private static String error(int id) {
        CharSequence error = ((TextInputLayout) AppHost.find(id)).getError();
        // getError is null when the field shows no error, and the helper passes that null on.
        return error == null ? null : error.toString();
    }
}
