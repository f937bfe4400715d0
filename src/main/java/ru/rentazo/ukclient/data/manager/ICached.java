/*
 * Declares the local store for the current account, person and push token. It mixes RxJava types
 * (Maybe may finish empty, Single yields one value, Completable yields none) with LiveData for
 * observers.
 */
package ru.rentazo.ukclient.data.manager;

import androidx.lifecycle.LiveData;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import ru.rentazo.ukclient.data.cache.model.FcmToken;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;

public interface ICached {

    Completable clearOnDataBase();

    /**
     * Maybe, so callers must handle completion with no stored account.
     */
    Maybe<LSAccount> getLSAccount();

    Single<String> getLSToken();

    LiveData<LSAccount> getLSAccountLiveData();

    Completable insertLSAccount(LSAccount account);

    Completable updateLSAccount(LSAccount account);

    Completable deleteAccount(LSAccount lsAccount);

    Maybe<Person> getPerson();

    Single<String> getPersonToken();

    LiveData<Person> getPersonLiveData();

    Completable insertCurrentPerson(Person person);

    Completable updateCurrentPerson(Person person);

    Maybe<FcmToken> getFcmToken();

    /**
     * Yields only the token string, while getFcmToken yields the whole record.
     */
    Maybe<String> getTokenFcm();

    Completable insertNewFcm(FcmToken token);

    Completable updateCurrentFcm(FcmToken token);

}
