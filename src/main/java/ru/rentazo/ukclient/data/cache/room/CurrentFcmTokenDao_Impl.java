/*
 * Carries out the token DAO on the RoomDatabase passed in. The constructor prepares an insert
 * adapter, an update adapter and one shared DELETE statement. Each method wraps its SQL in a
 * Completable or Maybe whose callable runs only when subscribed. Both writes bind id and token
 * from the FcmToken, so the object's id decides which row it replaces. Reads build FcmToken
 * objects or strings from the cursor and always close it before returning.
 */
package ru.rentazo.ukclient.data.cache.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.rentazo.ukclient.data.cache.model.FcmToken;

/**
 * Room DAO for the Current_FcmToken table. Every write runs in its own transaction, and every read
 * maps only the first row returned, so callers treat the table as holding a single token.
 */
@SuppressWarnings("unchecked")
public final class CurrentFcmTokenDao_Impl implements CurrentFcmTokenDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE statement so it can be reused across inserts.
   */
  private final EntityInsertionAdapter<FcmToken> __insertionAdapterOfFcmTokenAsCurrentFcmToken;

  private final EntityDeletionOrUpdateAdapter<FcmToken> __updateAdapterOfFcmTokenAsCurrentFcmToken;

  private final SharedSQLiteStatement __preparedStmtOfClearCurrentFcmToken;

  public CurrentFcmTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFcmTokenAsCurrentFcmToken = new EntityInsertionAdapter<FcmToken>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row with a clashing id before inserting. Inserting id 0 while row
        // 0 exists therefore leaves one row holding the new token.
        return "INSERT OR REPLACE INTO `Current_FcmToken` (`id`,`token`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FcmToken value) {
        stmt.bindLong(1, value.id);
        // A null token is bound as SQL NULL, because bindString does not accept null.
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
      }
    };
    this.__updateAdapterOfFcmTokenAsCurrentFcmToken = new EntityDeletionOrUpdateAdapter<FcmToken>(__db) {
      @Override
      public String createQuery() {
        // The id is bound in both SET and WHERE, so the matched row keeps its key.
        return "UPDATE OR REPLACE `Current_FcmToken` SET `id` = ?,`token` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FcmToken value) {
        stmt.bindLong(1, value.id);
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        // Placeholder 3 is the WHERE id, taken from the same field as placeholder 1.
        stmt.bindLong(3, value.id);
      }
    };
    // A single compiled DELETE shared by all calls. clearCurrentFcmToken pairs acquire with
    // release so the statement can be handed out again.
    this.__preparedStmtOfClearCurrentFcmToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Current_FcmToken";
        return _query;
      }
    };
  }

  @Override
  public Completable insertCurrentFcmToken(final FcmToken fcmToken) {
    // Nothing is written until the Completable is subscribed, and each new subscription runs the
    // insert again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, endTransaction rolls the insert
        // back, and the error reaches the subscriber.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFcmTokenAsCurrentFcmToken.insert(fcmToken);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateCurrentFcmToken(final FcmToken fcmToken) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds and runs the UPDATE. If no row has that id, nothing changes and the
          // Completable still completes.
          __updateAdapterOfFcmTokenAsCurrentFcmToken.handle(fcmToken);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearCurrentFcmToken() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released in finally, so the shared statement is
        // returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCurrentFcmToken.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearCurrentFcmToken.release(_stmt);
        }
      }
    });
  }

  /**
   * Completes empty when there is no row, and emits the first row otherwise.
   */
  @Override
  public Maybe<FcmToken> getFcmToken() {
    final String _sql = "SELECT * FROM Current_FcmToken";
    // The query takes no arguments. It is kept until the callable is collected, so repeat
    // subscriptions reuse the same statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<FcmToken>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public FcmToken call() throws Exception {
        // The query runs without a cancellation signal. The cursor is closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final FcmToken _result;
          // Only the first row is mapped, and any later rows are ignored.
          if (_cursor.moveToFirst()) {
            // Builds a plain FcmToken, not a CurrentFcmToken. The columns fill it just the same.
            _result = new FcmToken();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            final String _tmpToken;
            _tmpToken = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
            _result.setToken(_tmpToken);
          } else {
            // Maybe.fromCallable treats a null return as an empty completion.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Completes empty when there is no row or its token is NULL.
   */
  @Override
  public Maybe<String> getTokenFcm() {
    final String _sql = "SELECT token FROM Current_FcmToken";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public String call() throws Exception {
        // Runs the token-only SELECT each time the Maybe is subscribed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // Index 0 is token, the only selected column.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Empty because the id and token columns need no type converter. AccountDataBase_Impl hands this
   * list to Room.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
