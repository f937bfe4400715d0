package ru.rentazo.ukclient;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByLoginAndPass;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirm;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirmValidate;
import ru.rentazo.ukclient.data.net.model.acs.request.userform.UserForm;
import stubserver.StubServer;

/**
 * Test helper: brings the app, through its own DataManager and the server replacement, to the
 * state its sign-in leaves (a registered device token, a person with a full profile and a current
 * account), so that a job's test starts from RootActivity as a returning user does.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Signs a new person in and makes the account with this LS number (DataSet) current. */
    public static LSAccount as(String lsNumber) {
        StubServer server = StubServer.start();
        DataManager dataManager = ThisApp.getApp().sharedDataManager();
        // Each call registers a new random device token.
        String token = "local_fcm_token=" + UUID.randomUUID();
        dataManager.updateFcmToken(token).blockingAwait();
        dataManager.registerAppToken(token, false).blockingAwait();
        // The number is "7900" plus 1000000..9999999, which is 7 digits, giving 11 in all, for
        // example "79001234567". Each call signs in a different person.
        String phone = "7900" + (1000000 + ThreadLocalRandom.current().nextInt(9000000));
        // The steps follow the app's own sign-in order: request a code, validate it, then fill the
        // profile.
        dataManager.getConfirmPhoneCode(new PhoneConfirm(phone, "sms")).blockingAwait();
        // The code is taken from the stub server for this phone, after it was requested above.
        dataManager.sendValidateCode(new PhoneConfirmValidate(phone, server.smsCode(phone))).blockingGet();
        dataManager.sendPersonProfile(new UserForm("Иван", "Петров", "Сергеевич", "ivan@example.com", null))
                .blockingGet();
        return addAccount(lsNumber);
    }

    /** Adds one more account of the signed-in person by login and password and makes it current. */
    public static LSAccount addAccount(String lsNumber) {
        DataManager dataManager = ThisApp.getApp().sharedDataManager();
        // The password is taken from the stub server for this LS number.
        LSAccount account = dataManager.addApartmentByLoginAndPass(
                new AddByLoginAndPass(lsNumber, StubServer.start().password(lsNumber))).blockingGet();
        // The account returned is the one updateLSAccount gives back.
        return dataManager.updateLSAccount(account).blockingGet();
    }

    /** "Don't remind again" was pressed on the company's important info, so it is not shown over a job. */
    public static void noImportantInfo() {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the flag is stored before the
        // test goes on.
        ThisApp.getApp().getSharedPreferences("appInfoFile", 0).edit().putBoolean("KEY_NEED_INFO", false).commit();
    }
}
