/*
 * Checks DataManager's local cache on Robolectric: a person is written twice and read back with
 * its token, the push token is replaced, a personal account is stored with its nested release, and
 * one clear then empties all three. Each DataManager call returns an Rx type that is blocked on at
 * once, so the steps run in order and each read sees the write before it.
 */
package ru.rentazo.ukclient.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.manager.DataManager;

/**
 * Stores the current person, push token and personal account in the app's Room database through
 * DataManager, reads them back and clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void storesReadsAndClearsCurrentData() {
        // The app-wide DataManager is used, so the later reads and the final clear act on the same
        // stored data as these writes.
        DataManager dataManager = ThisApp.getApp().sharedDataManager();
        Gson gson = new Gson();

        // The first call inserts, the second updates the stored row.
        dataManager.updatePerson(gson.fromJson("{\"guid\":\"p1\",\"token\":\"person-token\","
                + "\"forename\":\"Иван\",\"surname\":\"Петров\",\"middlename\":\"Сергеевич\","
                + "\"email\":\"ivan@example.com\",\"phone\":\"79001234567\"}", Person.class)).blockingGet();
        // Same guid p1, a new token and an added chat_name; the reads below expect these second
        // values, so a write that kept the first row would fail them.
        dataManager.updatePerson(gson.fromJson("{\"guid\":\"p1\",\"token\":\"person-token-2\","
                + "\"forename\":\"Иван\",\"surname\":\"Петров\",\"middlename\":\"Сергеевич\","
                + "\"email\":\"ivan@example.com\",\"phone\":\"79001234567\",\"chat_name\":\"ivan\"}",
                Person.class)).blockingGet();
        Person person = dataManager.getPerson().blockingGet();
        assertEquals("p1", person.getGuid());
        assertEquals("Петров", person.getSurname());
        // The JSON key chat_name comes back through getChatLogin, so the key and the getter names
        // differ.
        assertEquals("ivan", person.getChatLogin());
        assertEquals("person-token-2", dataManager.getPersonToken().blockingGet());

        dataManager.updateFcmToken("fcm-1").blockingAwait();
        dataManager.updateFcmToken("fcm-2").blockingAwait();
        // Two writes in a row leave only the later token, "fcm-2".
        assertEquals("fcm-2", dataManager.getTokenFcm().blockingGet());

        dataManager.updateLSAccount(gson.fromJson("{\"guid\":\"a1\",\"token\":\"account-token\","
                + "\"api_token\":\"api\",\"flat\":\"5\",\"release\":{\"domain\":\"release.example\"}}",
                LSAccount.class)).blockingGet();
        assertEquals("account-token", dataManager.getLSAccountToken().blockingGet());
        LSAccount account = dataManager.getLSAccount().blockingGet();
        // The flat was stored as "5" and reads back as "кв. 5".
        assertEquals("кв. 5", account.getFlat());
        assertEquals("release.example", account.getRelease().getDomain());

        dataManager.clearRoomCached().blockingAwait();
        // After clearRoomCached each of the three reads yields null rather than an error.
        assertNull(dataManager.getPerson().blockingGet());
        assertNull(dataManager.getTokenFcm().blockingGet());
        assertNull(dataManager.getLSAccount().blockingGet());
    }
}
