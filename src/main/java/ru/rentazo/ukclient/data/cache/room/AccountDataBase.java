/*
 * Gives the app one Room database, named by DATABASE_NAME, that holds the LSAccount,
 * CurrentFcmToken and CurrentPerson tables, applies Converter to column types and exposes DAO
 * accessors that Room implements.
 */
package ru.rentazo.ukclient.data.cache.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import ru.rentazo.ukclient.data.cache.model.CurrentFcmToken;
import ru.rentazo.ukclient.data.cache.model.CurrentPerson;
import ru.rentazo.ukclient.data.cache.model.LSAccount;

@Database(entities = {
        LSAccount.class,
        CurrentFcmToken.class,
        CurrentPerson.class
}, version = 3, exportSchema = false)
@TypeConverters(Converter.class)
public abstract class AccountDataBase extends RoomDatabase {
    private static final String DATABASE_NAME = "accountDatabase";

    private static AccountDataBase sInstance;

    private static final Object LOCK = new Object();

    // Builds the database on the first call while holding LOCK and returns that same instance on
    // later calls; the given context goes straight to Room's builder.
    public static AccountDataBase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                AccountDataBase instance = Room
                        .databaseBuilder(context, AccountDataBase.class, DATABASE_NAME)
                        .build();
                sInstance = instance;
            }
        }
        return sInstance;
    }

    public abstract CurrentAccountDao currentAccountDao();
    public abstract CurrentFcmTokenDao currentFcmTokenDao();
    public abstract CurrentPersonDao currentPersonDao();
}
