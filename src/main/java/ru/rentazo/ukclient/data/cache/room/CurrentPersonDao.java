/*
 * Declares access to Current_Person using plain Person objects. The entity attribute on the writes
 * points Room at the CurrentPerson table. Reads offer LiveData that follows changes, a Maybe for a
 * one-off lookup, and a Single for the token alone.
 */
package ru.rentazo.ukclient.data.cache.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import ru.rentazo.ukclient.data.cache.model.CurrentPerson;
import ru.rentazo.ukclient.data.cache.model.Person;

/**
 * The signed-in person (one row of Current_Person).
 */
@Dao
public interface CurrentPersonDao {

    /**
     * With REPLACE, a second insert under the same id overwrites the stored person.
     */
    @Insert(entity = CurrentPerson.class, onConflict = OnConflictStrategy.REPLACE)
    Completable insertCurrentPerson(Person person);

    @Update(entity = CurrentPerson.class, onConflict = OnConflictStrategy.REPLACE)
    Completable updateCurrentPerson(Person person);

    @Query("DELETE FROM Current_Person")
    Completable clearCurrentPerson();

    /**
     * Emits again whenever Current_Person changes while the LiveData is observed.
     */
    @Query("SELECT * FROM Current_Person")
    LiveData<Person> getPersonLiveData();

    @Query("SELECT * FROM Current_Person")
    Maybe<Person> getPerson();

    /**
     * A Single, so no row or a NULL token ends in an error rather than an empty completion.
     */
    @Query("SELECT token FROM Current_Person")
    Single<String> getPersonToken();
}
