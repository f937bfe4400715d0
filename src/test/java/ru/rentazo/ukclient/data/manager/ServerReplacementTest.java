/*
 * Drives DataManager against an in-process stub server through a whole sign-up. It stores a push
 * token, asks for a phone code by call, reads the code the server made, is refused with a wrong
 * code and accepted with the right one. It then adds an account by login and password and lists
 * it. The expected values come from the server's own data set, so the test follows whatever that
 * data holds.
 */
package ru.rentazo.ukclient.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByLoginAndPass;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirm;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirmValidate;
import ru.rentazo.ukclient.data.net.model.error.FieldValidateException;
import stubserver.DataSet;
import stubserver.StubServer;

/**
 * The app's DataManager against the server replacement: the code it makes for a phone, the person
 * it returns, the accounts it keeps for that person.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerReplacementTest {

    @Test
    public void phoneCodeThenAccountList() {
        StubServer server = StubServer.start();
        DataManager dataManager = ThisApp.getApp().sharedDataManager();
        // The push token is stored before the first request to the server.
        dataManager.updateFcmToken("local_fcm_token=server-test").blockingAwait();
        dataManager.getConfirmPhoneCode(new PhoneConfirm("79005550101", "call")).blockingAwait();
        String code = server.smsCode("79005550101");
        // Any code other than the real one is wrong: "0000" unless the real code is "0000", then
        // "1111".
        String wrong = code.equals("0000") ? "1111" : "0000";

        // ignoreElement makes a Completable, whose blockingGet returns the error it ended with
        // instead of throwing, so the refusal can be inspected here.
        Throwable refused = dataManager.sendValidateCode(new PhoneConfirmValidate("79005550101", wrong))
                .ignoreElement().blockingGet();
        assertTrue(refused instanceof FieldValidateException);
        // The refusal names the field "code" as the one that failed.
        assertEquals("code", ((FieldValidateException) refused).getErrorFields().get(0).getField());

        Person person = dataManager.sendValidateCode(new PhoneConfirmValidate("79005550101", code)).blockingGet();
        // A successful validation caches the person's token, so the stored token equals the
        // returned person's.
        assertEquals(person.getToken(), dataManager.getPersonToken().blockingGet());

        DataSet.Ls ls = server.data().ls("1000000045");
        dataManager.addApartmentByLoginAndPass(new AddByLoginAndPass(ls.login, ls.password())).blockingGet();
        List<LSAccount> accounts = dataManager.getAccountList().blockingGet();
        assertEquals(1, accounts.size());
        assertEquals(ls.guid, accounts.get(0).getGuid());
        // The flat comes back with the "кв. " prefix in front of the data set's number.
        assertEquals("кв. " + ls.flat, accounts.get(0).getFlat());
        assertEquals(server.releaseDomain(), accounts.get(0).getRelease().getDomain());
    }
}
