/*
 * Implements the cache interface over three Room DAOs: the current account, the current person and
 * the stored FCM token. Each Rx method wraps the matching DAO call so its work subscribes on the
 * io scheduler, keeping database access off the caller's thread. The LiveData getters return the
 * DAO's LiveData unchanged. clearOnDataBase empties all three stores together.
 */
package ru.rentazo.ukclient.data.cache;

import androidx.lifecycle.LiveData;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import ru.rentazo.ukclient.data.cache.model.FcmToken;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.cache.room.AccountDataBase;
import ru.rentazo.ukclient.data.cache.room.CurrentAccountDao;
import ru.rentazo.ukclient.data.cache.room.CurrentFcmTokenDao;
import ru.rentazo.ukclient.data.cache.room.CurrentPersonDao;
import ru.rentazo.ukclient.data.manager.ICached;

public class CacheProvider implements ICached {

    private final CurrentAccountDao accountDao;
    private final CurrentPersonDao personDao;
    private final CurrentFcmTokenDao fcmTokenDao;

    /**
     * All three DAOs come from the same database instance, so every method works on one shared
     * store.
     */
    public CacheProvider(final AccountDataBase dataBase) {
        accountDao = dataBase.currentAccountDao();
        personDao = dataBase.currentPersonDao();
        fcmTokenDao = dataBase.currentFcmTokenDao();
    }

    @Override
    public Maybe<String> getTokenFcm() {
        // subscribeOn moves the query to an io thread. A Maybe completes with no value when no
        // token row is stored.
        return fcmTokenDao.getTokenFcm().subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<FcmToken> getFcmToken() {
        return fcmTokenDao.getFcmToken().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable insertNewFcm(FcmToken newFcmToken) {
        return fcmTokenDao.insertCurrentFcmToken(newFcmToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateCurrentFcm(FcmToken currentFcmToken) {
        return fcmTokenDao.updateCurrentFcmToken(currentFcmToken)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public LiveData<Person> getPersonLiveData() {
        // Returned without a scheduler, since Room runs LiveData queries on its own background
        // executor and delivers values on the main thread.
        return personDao.getPersonLiveData();
    }

    @Override
    public Maybe<Person> getPerson() {
        return personDao.getPerson()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> getPersonToken() {
        return personDao.getPersonToken()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable insertCurrentPerson(Person currentPerson) {
        return personDao.insertCurrentPerson(currentPerson)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateCurrentPerson(Person currentPerson) {
        return personDao.updateCurrentPerson(currentPerson)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public LiveData<LSAccount> getLSAccountLiveData() {
        return accountDao.getLSAccountLiveData();
    }

    @Override
    public Maybe<LSAccount> getLSAccount() {
        return accountDao.getAccount()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> getLSToken() {
        return accountDao.getLSToken()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable insertLSAccount(LSAccount lsAccount) {
        return accountDao.insertAccount(lsAccount)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateLSAccount(LSAccount lsAccount) {
        return accountDao.updateCurrentAccount(lsAccount)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteAccount(LSAccount lsAccount) {
        return accountDao.deleteLSAccount(lsAccount)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable clearOnDataBase() {
        // mergeArray subscribes to the three clear operations in order and completes only when all
        // have completed. If any fails, the merged Completable fails at once and the rest are
        // disposed.
        return Completable.mergeArray(
                accountDao.clearAccount(),
                personDao.clearCurrentPerson(),
                fcmTokenDao.clearCurrentFcmToken()
        ).subscribeOn(Schedulers.io());
    }
}
