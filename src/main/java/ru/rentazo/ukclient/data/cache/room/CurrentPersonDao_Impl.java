/*
 * Carries out the person DAO on the RoomDatabase passed in. The constructor prepares insert and
 * update adapters, which share bindPerson for their first nine placeholders, plus a shared DELETE
 * statement. The three full-row reads map their cursor through readFirstPerson. getPersonLiveData
 * re-runs through the invalidation tracker, and getPersonToken uses RxRoom.createSingle so a
 * missing token becomes an error. Column names in bindPerson, readFirstPerson and the SQL strings
 * must match the Current_Person table created by AccountDataBase_Impl.
 */
package ru.rentazo.ukclient.data.cache.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.rentazo.ukclient.data.cache.model.Person;

/**
 * Room DAO for the Current_Person table. Every write runs in its own transaction, and every read
 * maps only the first row returned, so callers treat the table as holding a single person.
 */
@SuppressWarnings("unchecked")
public final class CurrentPersonDao_Impl implements CurrentPersonDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE statement, which bindPerson fills.
   */
  private final EntityInsertionAdapter<Person> __insertionAdapterOfPersonAsCurrentPerson;

  /**
   * bindPerson fills placeholders 1 to 9 of this update, and its bind adds the WHERE id at 10.
   */
  private final EntityDeletionOrUpdateAdapter<Person> __updateAdapterOfPersonAsCurrentPerson;

  private final SharedSQLiteStatement __preparedStmtOfClearCurrentPerson;

  public CurrentPersonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonAsCurrentPerson = new EntityInsertionAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE first removes a row with the same id. Inserting a Person with id 0 over an
        // existing row 0 replaces all nine columns, including nulls for any fields left unset.
        return "INSERT OR REPLACE INTO `Current_Person` (`id`,`guid`,`token`,`forename`,`surname`,`middlename`,`email`,`phone`,`chatLogin`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        bindPerson(stmt, value);
      }
    };
    this.__updateAdapterOfPersonAsCurrentPerson = new EntityDeletionOrUpdateAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // 9 placeholders for the SET list, the 10th for the WHERE id.
        return "UPDATE OR REPLACE `Current_Person` SET `id` = ?,`guid` = ?,`token` = ?,`forename` = ?,`surname` = ?,`middlename` = ?,`email` = ?,`phone` = ?,`chatLogin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        bindPerson(stmt, value);
        // Uses the same id as placeholder 1, so the row is found and keeps its key.
        stmt.bindLong(10, value.id);
      }
    };
    // A single compiled DELETE shared by all clearCurrentPerson calls.
    this.__preparedStmtOfClearCurrentPerson = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Current_Person";
        return _query;
      }
    };
  }

  /**
   * Binds the nine columns in the order of the insert and update column lists.
   */
  private static void bindPerson(SupportSQLiteStatement stmt, Person value) {
    // Index 1 is id. Because id is a primitive int, a Person whose id was never set binds 0.
    stmt.bindLong(1, value.id);
    // Every nullable string binds NULL when unset. An update therefore clears a column whose field
    // is null instead of keeping the old value.
    if (value.getGuid() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getGuid());
    }
    if (value.getToken() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getToken());
    }
    if (value.getForename() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getForename());
    }
    if (value.getSurname() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getSurname());
    }
    if (value.getMiddlename() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getMiddlename());
    }
    if (value.getEmail() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getEmail());
    }
    if (value.getPhone() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getPhone());
    }
    // chatLogin is the ninth and last column. The update's WHERE id follows at 10.
    if (value.getChatLogin() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getChatLogin());
    }
  }

  @Override
  public Completable insertCurrentPerson(final Person person) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If the insert throws, the transaction is not marked successful and endTransaction rolls
        // it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPersonAsCurrentPerson.insert(person);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Matches the row by id; updating an id that has no row changes nothing and still completes.
   */
  @Override
  public Completable updateCurrentPerson(final Person person) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds through the update adapter and runs the UPDATE inside this transaction.
          __updateAdapterOfPersonAsCurrentPerson.handle(person);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearCurrentPerson() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released in finally, so the shared statement is
        // returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCurrentPerson.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearCurrentPerson.release(_stmt);
        }
      }
    });
  }

  /**
   * Re-runs the query whenever Current_Person changes; posts null while the table is empty.
   */
  @Override
  public LiveData<Person> getPersonLiveData() {
    final String _sql = "SELECT * FROM Current_Person";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only Current_Person. The false flag runs the query outside a transaction. The
    // callable runs again each time the LiveData is active and the table has changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Current_Person"}, false, new Callable<Person>() {
      @Override
      protected void finalize() {
        // Released only in finalize, because the LiveData may run this callable many times.
        _statement.release();
      }

      @Override
      public Person call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table gives null, which the LiveData hands on to its observers.
          return readFirstPerson(_cursor);
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Completes empty when there is no row, and emits the first row otherwise.
   */
  @Override
  public Maybe<Person> getPerson() {
    final String _sql = "SELECT * FROM Current_Person";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable turns a null from readFirstPerson into an empty completion.
    return Maybe.fromCallable(new Callable<Person>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Person call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readFirstPerson(_cursor);
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Emits the token of the first row. An empty table and a NULL token both fail with
   * EmptyResultSetException.
   */
  @Override
  public Single<String> getPersonToken() {
    final String _sql = "SELECT token FROM Current_Person";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable on subscription. The exception thrown below reaches
    // the subscriber as onError.
    return RxRoom.createSingle(new Callable<String>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          // Null covers both no row and a NULL token. A Single cannot emit null, so both cases
          // become EmptyResultSetException.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " +_statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Maps the first row found by column name, or gives null for an empty cursor.
   */
  private static Person readFirstPerson(Cursor _cursor) {
    // Index lookups by name throw if a column is missing, even when the cursor is empty. SELECT *
    // must therefore keep returning all nine columns.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
    final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
    final int _cursorIndexOfMiddlename = CursorUtil.getColumnIndexOrThrow(_cursor, "middlename");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
    final int _cursorIndexOfChatLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLogin");
    final Person _result;
    // Only the first row is mapped, and any later rows are ignored.
    if (_cursor.moveToFirst()) {
      _result = new Person();
      // The id is filled in so that passing this object to updateCurrentPerson matches the same
      // row.
      _result.id = _cursor.getInt(_cursorIndexOfId);
      _result.setGuid(_cursor.isNull(_cursorIndexOfGuid) ? null : _cursor.getString(_cursorIndexOfGuid));
      _result.setToken(_cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken));
      _result.setForename(_cursor.isNull(_cursorIndexOfForename) ? null : _cursor.getString(_cursorIndexOfForename));
      _result.setSurname(_cursor.isNull(_cursorIndexOfSurname) ? null : _cursor.getString(_cursorIndexOfSurname));
      _result.setMiddlename(_cursor.isNull(_cursorIndexOfMiddlename) ? null : _cursor.getString(_cursorIndexOfMiddlename));
      _result.setEmail(_cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail));
      _result.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
      _result.setChatLogin(_cursor.isNull(_cursorIndexOfChatLogin) ? null : _cursor.getString(_cursorIndexOfChatLogin));
    } else {
      _result = null;
    }
    return _result;
  }

  /**
   * Empty because every Current_Person column is an int or a string stored directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
