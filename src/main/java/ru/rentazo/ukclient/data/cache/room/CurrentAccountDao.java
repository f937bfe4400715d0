/*
 * Maps LSAccount objects to and from the Current_Account table. Writes return Completables that do
 * nothing until subscribed. Reads come as LiveData that follows changes, as a Single for the
 * token, or as a Maybe for the whole row.
 */
package ru.rentazo.ukclient.data.cache.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import ru.rentazo.ukclient.data.cache.model.LSAccount;

/**
 * The current personal account (one row of Current_Account).
 */
@Dao
public interface CurrentAccountDao {

    /**
     * With REPLACE, inserting an account whose id is already stored overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertAccount(LSAccount accountList);

    @Delete
    Completable deleteLSAccount(LSAccount lsAccount);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    Completable updateCurrentAccount(LSAccount currentAccount);

    /**
     * Removes every row, not just the one matching a given account.
     */
    @Query("DELETE FROM Current_Account")
    Completable clearAccount();

    @Query("SELECT * FROM Current_Account")
    LiveData<LSAccount> getLSAccountLiveData();

    /**
     * A Single rather than a Maybe, so an empty table ends in an error instead of an empty
     * completion.
     */
    @Query("SELECT token FROM Current_Account")
    Single<String> getLSToken();

    @Query("SELECT * FROM Current_Account")
    Maybe<LSAccount> getAccount();
}
