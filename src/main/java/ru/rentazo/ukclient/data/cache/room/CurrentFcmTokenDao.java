/*
 * Declares access to Current_FcmToken using plain FcmToken objects. The entity attribute on each
 * write points Room at the CurrentFcmToken table, because FcmToken itself is not an entity.
 */
package ru.rentazo.ukclient.data.cache.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import ru.rentazo.ukclient.data.cache.model.CurrentFcmToken;
import ru.rentazo.ukclient.data.cache.model.FcmToken;

/**
 * The device push token (one row of Current_FcmToken).
 */
@Dao
public interface CurrentFcmTokenDao {

    /**
     * With REPLACE, saving a token under an id already stored overwrites it instead of failing.
     */
    @Insert(entity = CurrentFcmToken.class, onConflict = OnConflictStrategy.REPLACE)
    Completable insertCurrentFcmToken(FcmToken fcmToken);

    @Update(entity = CurrentFcmToken.class, onConflict = OnConflictStrategy.REPLACE)
    Completable updateCurrentFcmToken(FcmToken fcmToken);

    @Query("DELETE FROM Current_FcmToken")
    Completable clearCurrentFcmToken();

    @Query("SELECT * FROM Current_FcmToken")
    Maybe<FcmToken> getFcmToken();

    /**
     * A Maybe, so having no stored token completes empty rather than failing.
     */
    @Query("SELECT token FROM Current_FcmToken")
    Maybe<String> getTokenFcm();
}
