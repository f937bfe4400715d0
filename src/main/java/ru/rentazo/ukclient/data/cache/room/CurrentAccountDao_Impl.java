/*
 * Stores and reads one account record in the SQLite table Current_Account through Room, and
 * exposes each operation as an RxJava or LiveData type. The constructor builds insert, update,
 * delete and clear statements once on the shared database, and the write methods reuse them inside
 * a transaction when a caller subscribes. The read methods run SELECT queries and map every column
 * back into an LSAccount, or only the token column into a string. The four release columns are
 * stored as an embedded Release object. Each read takes the first row of the cursor and ignores
 * any further rows.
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

import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.acs.release.Release;

@SuppressWarnings("unchecked")
public final class CurrentAccountDao_Impl implements CurrentAccountDao {
  /**
   * Database shared by every adapter, statement and query below. It provides the transactions for
   * the write methods and the invalidation tracker that drives the LiveData query.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole LSAccount as one row. INSERT OR REPLACE means that if the new row breaks a
   * uniqueness constraint, SQLite deletes the clashing row first instead of failing, so saving an
   * account again overwrites it.
   */
  private final EntityInsertionAdapter<LSAccount> __insertionAdapterOfLSAccount;

  /**
   * Deletes a row by its id column only, so the other fields of the passed account do not affect
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<LSAccount> __deletionAdapterOfLSAccount;

  /**
   * Rewrites every column of the row whose id matches the passed account.
   */
  private final EntityDeletionOrUpdateAdapter<LSAccount> __updateAdapterOfLSAccount;

  /**
   * Compiled DELETE without a WHERE clause, acquired and released around each clearAccount run.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAccount;

  /**
   * Builds the statements once per DAO instance. Each adapter extends SharedSQLiteStatement, which
   * compiles its SQL on first use and reuses it for later calls instead of compiling it on every
   * write.
   */
  public CurrentAccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLSAccount = new EntityInsertionAdapter<LSAccount>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices used in bind below: id is 1, isChatable is
        // 22 and the four release columns are 24 to 27. Adding or moving a column means
        // renumbering every later bind call to keep the 27 placeholders aligned.
        return "INSERT OR REPLACE INTO `Current_Account` (`id`,`token`,`guid`,`releaseGuid`,`apiToken`,`apiTokenLimit`,`number`,`building`,`flat`,`phone`,`forename`,`surname`,`middlename`,`company`,`lat`,`lng`,`createdAt`,`updatedAt`,`company_guid`,`owner`,`fiasGuid`,`isChatable`,`closingDate`,`guidInRelease`,`domain`,`releaseCreatedAt`,`releaseUpdatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LSAccount value) {
        // The id is bound without a null check because it is read directly as a field, and the
        // read paths load it back with getInt.
        stmt.bindLong(1, value.id);
        // Each nullable string follows the same pattern. A null field becomes SQL NULL through
        // bindNull, because bindString requires a non-null value. A non-null field is bound as
        // text at its fixed index.
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getReleaseGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReleaseGuid());
        }
        if (value.getApiToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getApiToken());
        }
        if (value.getApiTokenLimit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApiTokenLimit());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNumber());
        }
        if (value.getBuilding() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBuilding());
        }
        if (value.getFlat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFlat());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getForename() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getForename());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSurname());
        }
        if (value.getMiddlename() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMiddlename());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCompany());
        }
        // Latitude and longitude are nullable Double values bound as REAL. A null stays NULL
        // rather than becoming 0.0, so on reading back a missing coordinate is still null.
        if (value.getLat() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLng());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdatedAt());
        }
        if (value.getCompanyGuid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCompanyGuid());
        }
        if (value.getOwner() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOwner());
        }
        if (value.getFiasGuid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFiasGuid());
        }
        // The nullable Boolean is stored as an integer with three states. For example, true is
        // bound as 1, false as 0 and null as NULL, and the read paths reverse this mapping.
        final Integer _tmp;
        _tmp = value.getChatable() == null ? null : (value.getChatable() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp);
        }
        if (value.getClosingDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getClosingDate());
        }
        // The embedded Release is flattened into columns 24 to 27. A null Release writes four
        // NULLs. On reading back, a row whose four release columns are all NULL yields a null
        // Release. A Release saved with all four fields null therefore also comes back as null
        // rather than as an empty object.
        final Release _tmpRelease = value.getRelease();
        if (_tmpRelease != null) {
          if (_tmpRelease.getGuidInRelease() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpRelease.getGuidInRelease());
          }
          if (_tmpRelease.getDomain() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpRelease.getDomain());
          }
          if (_tmpRelease.getReleaseCreatedAt() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpRelease.getReleaseCreatedAt());
          }
          if (_tmpRelease.getReleaseUpdatedAt() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpRelease.getReleaseUpdatedAt());
          }
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
      }
    };
    this.__deletionAdapterOfLSAccount = new EntityDeletionOrUpdateAdapter<LSAccount>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is matched, so deleting an account object whose id does not exist
        // in the table removes nothing and raises no error.
        return "DELETE FROM `Current_Account` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LSAccount value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLSAccount = new EntityDeletionOrUpdateAdapter<LSAccount>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE has 28 placeholders: 27 for the SET list in the same order as the
        // insert, and a final one for the WHERE key. If the new values clash with a uniqueness
        // constraint on another row, SQLite removes that row instead of failing.
        return "UPDATE OR REPLACE `Current_Account` SET `id` = ?,`token` = ?,`guid` = ?,`releaseGuid` = ?,`apiToken` = ?,`apiTokenLimit` = ?,`number` = ?,`building` = ?,`flat` = ?,`phone` = ?,`forename` = ?,`surname` = ?,`middlename` = ?,`company` = ?,`lat` = ?,`lng` = ?,`createdAt` = ?,`updatedAt` = ?,`company_guid` = ?,`owner` = ?,`fiasGuid` = ?,`isChatable` = ?,`closingDate` = ?,`guidInRelease` = ?,`domain` = ?,`releaseCreatedAt` = ?,`releaseUpdatedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LSAccount value) {
        // Indices 1 to 27 are bound exactly as in the insert adapter, so any change to the column
        // list has to be made in both bind methods.
        stmt.bindLong(1, value.id);
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getReleaseGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReleaseGuid());
        }
        if (value.getApiToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getApiToken());
        }
        if (value.getApiTokenLimit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApiTokenLimit());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNumber());
        }
        if (value.getBuilding() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBuilding());
        }
        if (value.getFlat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFlat());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getForename() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getForename());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSurname());
        }
        if (value.getMiddlename() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMiddlename());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCompany());
        }
        if (value.getLat() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLng());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdatedAt());
        }
        if (value.getCompanyGuid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCompanyGuid());
        }
        if (value.getOwner() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOwner());
        }
        if (value.getFiasGuid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFiasGuid());
        }
        final Integer _tmp;
        _tmp = value.getChatable() == null ? null : (value.getChatable() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp);
        }
        if (value.getClosingDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getClosingDate());
        }
        final Release _tmpRelease = value.getRelease();
        if (_tmpRelease != null) {
          if (_tmpRelease.getGuidInRelease() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpRelease.getGuidInRelease());
          }
          if (_tmpRelease.getDomain() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpRelease.getDomain());
          }
          if (_tmpRelease.getReleaseCreatedAt() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpRelease.getReleaseCreatedAt());
          }
          if (_tmpRelease.getReleaseUpdatedAt() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpRelease.getReleaseUpdatedAt());
          }
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // The WHERE key gets the same id as index 1. An update therefore never changes a row's
        // key, and an account whose id has no row updates zero rows without an error.
        stmt.bindLong(28, value.id);
      }
    };
    this.__preparedStmtOfClearAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is deleted whatever its id.
        final String _query = "DELETE FROM Current_Account";
        return _query;
      }
    };
  }

  /**
   * The work is lazy. Nothing touches the database until the Completable is subscribed, and it
   * runs on whatever thread subscribes. Each new subscription runs the insert again.
   */
  @Override
  public Completable insertAccount(final LSAccount accountList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The insert runs inside a transaction. setTransactionSuccessful is reached only if the
        // insert returns normally. If the insert throws, endTransaction in the finally block rolls
        // back and the exception reaches the subscriber as onError.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLSAccount.insert(accountList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteLSAccount(final LSAccount lsAccount) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfLSAccount.handle(lsAccount);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateCurrentAccount(final LSAccount currentAccount) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLSAccount.handle(currentAccount);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearAccount() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction begins. The finally block releases it
        // after endTransaction, so the shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAccount.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAccount.release(_stmt);
        }
      }
    });
  }

  @Override
  public LiveData<LSAccount> getLSAccountLiveData() {
    final String _sql = "SELECT * FROM Current_Account";
    // The query object is taken from Room's pool with zero bind arguments. It is handed back in
    // finalize below, so it stays valid for as long as the LiveData's callable is reachable,
    // across every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Current_Account"}, false, new Callable<LSAccount>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public LSAccount call() throws Exception {
        // The false argument asks for the cursor without copying it into memory, and null means no
        // cancellation signal. The cursor is closed in the finally block whatever the mapping
        // does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name rather than assumed from SELECT *. A missing
          // column makes getColumnIndexOrThrow throw IllegalArgumentException instead of reading
          // the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfReleaseGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseGuid");
          final int _cursorIndexOfApiToken = CursorUtil.getColumnIndexOrThrow(_cursor, "apiToken");
          final int _cursorIndexOfApiTokenLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "apiTokenLimit");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "building");
          final int _cursorIndexOfFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "flat");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfMiddlename = CursorUtil.getColumnIndexOrThrow(_cursor, "middlename");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "company_guid");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfFiasGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "fiasGuid");
          final int _cursorIndexOfIsChatable = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatable");
          final int _cursorIndexOfClosingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closingDate");
          final int _cursorIndexOfGuidInRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "guidInRelease");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfReleaseCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseCreatedAt");
          final int _cursorIndexOfReleaseUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseUpdatedAt");
          final LSAccount _result;
          // Only the first row is mapped. An empty table gives null, and any further rows are
          // ignored.
          if(_cursor.moveToFirst()) {
            final Release _tmpRelease;
            // A Release is created only when at least one of its four columns is non-NULL. For
            // example, a row with domain set and the other three NULL yields a Release whose
            // domain is filled and whose other three fields are null.
            if (! (_cursor.isNull(_cursorIndexOfGuidInRelease) && _cursor.isNull(_cursorIndexOfDomain) && _cursor.isNull(_cursorIndexOfReleaseCreatedAt) && _cursor.isNull(_cursorIndexOfReleaseUpdatedAt))) {
              _tmpRelease = new Release();
              final String _tmpTmpGuidInRelease = _cursor.isNull(_cursorIndexOfGuidInRelease) ? null : _cursor.getString(_cursorIndexOfGuidInRelease);
              _tmpRelease.setGuidInRelease(_tmpTmpGuidInRelease);
              final String _tmpTmpDomain = _cursor.isNull(_cursorIndexOfDomain) ? null : _cursor.getString(_cursorIndexOfDomain);
              _tmpRelease.setDomain(_tmpTmpDomain);
              final String _tmpTmpReleaseCreatedAt = _cursor.isNull(_cursorIndexOfReleaseCreatedAt) ? null : _cursor.getString(_cursorIndexOfReleaseCreatedAt);
              _tmpRelease.setReleaseCreatedAt(_tmpTmpReleaseCreatedAt);
              final String _tmpTmpReleaseUpdatedAt = _cursor.isNull(_cursorIndexOfReleaseUpdatedAt) ? null : _cursor.getString(_cursorIndexOfReleaseUpdatedAt);
              _tmpRelease.setReleaseUpdatedAt(_tmpTmpReleaseUpdatedAt);
            }  else  {
              _tmpRelease = null;
            }
            _result = new LSAccount();
            // Read with getInt, so the id round-trips as an int value.
            _result.id = _cursor.getInt(_cursorIndexOfId);
            final String _tmpToken;
            _tmpToken = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
            _result.setToken(_tmpToken);
            final String _tmpGuid;
            _tmpGuid = _cursor.isNull(_cursorIndexOfGuid) ? null : _cursor.getString(_cursorIndexOfGuid);
            _result.setGuid(_tmpGuid);
            final String _tmpReleaseGuid;
            _tmpReleaseGuid = _cursor.isNull(_cursorIndexOfReleaseGuid) ? null : _cursor.getString(_cursorIndexOfReleaseGuid);
            _result.setReleaseGuid(_tmpReleaseGuid);
            final String _tmpApiToken;
            _tmpApiToken = _cursor.isNull(_cursorIndexOfApiToken) ? null : _cursor.getString(_cursorIndexOfApiToken);
            _result.setApiToken(_tmpApiToken);
            final String _tmpApiTokenLimit;
            _tmpApiTokenLimit = _cursor.isNull(_cursorIndexOfApiTokenLimit) ? null : _cursor.getString(_cursorIndexOfApiTokenLimit);
            _result.setApiTokenLimit(_tmpApiTokenLimit);
            final String _tmpNumber;
            _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _result.setNumber(_tmpNumber);
            final String _tmpBuilding;
            _tmpBuilding = _cursor.isNull(_cursorIndexOfBuilding) ? null : _cursor.getString(_cursorIndexOfBuilding);
            _result.setBuilding(_tmpBuilding);
            final String _tmpFlat;
            _tmpFlat = _cursor.isNull(_cursorIndexOfFlat) ? null : _cursor.getString(_cursorIndexOfFlat);
            _result.setFlat(_tmpFlat);
            final String _tmpPhone;
            _tmpPhone = _cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final String _tmpForename;
            _tmpForename = _cursor.isNull(_cursorIndexOfForename) ? null : _cursor.getString(_cursorIndexOfForename);
            _result.setForename(_tmpForename);
            final String _tmpSurname;
            _tmpSurname = _cursor.isNull(_cursorIndexOfSurname) ? null : _cursor.getString(_cursorIndexOfSurname);
            _result.setSurname(_tmpSurname);
            final String _tmpMiddlename;
            _tmpMiddlename = _cursor.isNull(_cursorIndexOfMiddlename) ? null : _cursor.getString(_cursorIndexOfMiddlename);
            _result.setMiddlename(_tmpMiddlename);
            final String _tmpCompany;
            _tmpCompany = _cursor.isNull(_cursorIndexOfCompany) ? null : _cursor.getString(_cursorIndexOfCompany);
            _result.setCompany(_tmpCompany);
            final Double _tmpLat;
            // isNull is checked first because getDouble returns 0.0 for a NULL column, which would
            // turn a missing coordinate into a real position at 0.0.
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _result.setLat(_tmpLat);
            final Double _tmpLng;
            if (_cursor.isNull(_cursorIndexOfLng)) {
              _tmpLng = null;
            } else {
              _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            }
            _result.setLng(_tmpLng);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt);
            _result.setCreatedAt(_tmpCreatedAt);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpCompanyGuid;
            _tmpCompanyGuid = _cursor.isNull(_cursorIndexOfCompanyGuid) ? null : _cursor.getString(_cursorIndexOfCompanyGuid);
            _result.setCompanyGuid(_tmpCompanyGuid);
            final String _tmpOwner;
            _tmpOwner = _cursor.isNull(_cursorIndexOfOwner) ? null : _cursor.getString(_cursorIndexOfOwner);
            _result.setOwner(_tmpOwner);
            final String _tmpFiasGuid;
            _tmpFiasGuid = _cursor.isNull(_cursorIndexOfFiasGuid) ? null : _cursor.getString(_cursorIndexOfFiasGuid);
            _result.setFiasGuid(_tmpFiasGuid);
            final Boolean _tmpIsChatable;
            final Integer _tmp;
            // The integer is converted back to a three-state Boolean. NULL gives null, 0 gives
            // false, and any other value, such as 1 or 2, gives true.
            if (_cursor.isNull(_cursorIndexOfIsChatable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChatable);
            }
            _tmpIsChatable = _tmp == null ? null : _tmp != 0;
            _result.setChatable(_tmpIsChatable);
            final String _tmpClosingDate;
            _tmpClosingDate = _cursor.isNull(_cursorIndexOfClosingDate) ? null : _cursor.getString(_cursorIndexOfClosingDate);
            _result.setClosingDate(_tmpClosingDate);
            // The Release built before the account fields is attached last, and may be null as
            // decided above.
            _result.setRelease(_tmpRelease);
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

  @Override
  public Single<String> getLSToken() {
    final String _sql = "SELECT token FROM Current_Account";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable for each subscriber and does not watch the table. Each
    // subscription reads the token as it is at that moment.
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
            // Index 0 is used directly because the query selects exactly one column.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          if (_result == null) {
            // The message carries the SQL text so the error shows which query found nothing.
            throw new EmptyResultSetException("Query returned empty result set: " +_statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<LSAccount> getAccount() {
    final String _sql = "SELECT * FROM Current_Account";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The pooled query is released in finalize, so it can be reused across repeated subscriptions
    // for as long as the Maybe holds this callable.
    return Maybe.fromCallable(new Callable<LSAccount>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public LSAccount call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfReleaseGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseGuid");
          final int _cursorIndexOfApiToken = CursorUtil.getColumnIndexOrThrow(_cursor, "apiToken");
          final int _cursorIndexOfApiTokenLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "apiTokenLimit");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "building");
          final int _cursorIndexOfFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "flat");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfMiddlename = CursorUtil.getColumnIndexOrThrow(_cursor, "middlename");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "company_guid");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfFiasGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "fiasGuid");
          final int _cursorIndexOfIsChatable = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatable");
          final int _cursorIndexOfClosingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closingDate");
          final int _cursorIndexOfGuidInRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "guidInRelease");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfReleaseCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseCreatedAt");
          final int _cursorIndexOfReleaseUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseUpdatedAt");
          final LSAccount _result;
          // Same single-row rule as the LiveData path: the first row becomes the result, and no
          // rows gives null, which the Maybe reports as empty.
          if (_cursor.moveToFirst()) {
            final Release _tmpRelease;
            // The Release is rebuilt only if any of its four columns is non-NULL. All four NULL
            // leaves the account's release null.
            if (! (_cursor.isNull(_cursorIndexOfGuidInRelease) && _cursor.isNull(_cursorIndexOfDomain) && _cursor.isNull(_cursorIndexOfReleaseCreatedAt) && _cursor.isNull(_cursorIndexOfReleaseUpdatedAt))) {
              _tmpRelease = new Release();
              final String _tmpTmpGuidInRelease = _cursor.isNull(_cursorIndexOfGuidInRelease) ? null : _cursor.getString(_cursorIndexOfGuidInRelease);
              _tmpRelease.setGuidInRelease(_tmpTmpGuidInRelease);
              final String _tmpTmpDomain = _cursor.isNull(_cursorIndexOfDomain) ? null : _cursor.getString(_cursorIndexOfDomain);
              _tmpRelease.setDomain(_tmpTmpDomain);
              final String _tmpTmpReleaseCreatedAt = _cursor.isNull(_cursorIndexOfReleaseCreatedAt) ? null : _cursor.getString(_cursorIndexOfReleaseCreatedAt);
              _tmpRelease.setReleaseCreatedAt(_tmpTmpReleaseCreatedAt);
              final String _tmpTmpReleaseUpdatedAt = _cursor.isNull(_cursorIndexOfReleaseUpdatedAt) ? null : _cursor.getString(_cursorIndexOfReleaseUpdatedAt);
              _tmpRelease.setReleaseUpdatedAt(_tmpTmpReleaseUpdatedAt);
            }  else  {
              _tmpRelease = null;
            }
            _result = new LSAccount();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            final String _tmpToken;
            _tmpToken = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
            _result.setToken(_tmpToken);
            final String _tmpGuid;
            _tmpGuid = _cursor.isNull(_cursorIndexOfGuid) ? null : _cursor.getString(_cursorIndexOfGuid);
            _result.setGuid(_tmpGuid);
            final String _tmpReleaseGuid;
            _tmpReleaseGuid = _cursor.isNull(_cursorIndexOfReleaseGuid) ? null : _cursor.getString(_cursorIndexOfReleaseGuid);
            _result.setReleaseGuid(_tmpReleaseGuid);
            final String _tmpApiToken;
            _tmpApiToken = _cursor.isNull(_cursorIndexOfApiToken) ? null : _cursor.getString(_cursorIndexOfApiToken);
            _result.setApiToken(_tmpApiToken);
            final String _tmpApiTokenLimit;
            _tmpApiTokenLimit = _cursor.isNull(_cursorIndexOfApiTokenLimit) ? null : _cursor.getString(_cursorIndexOfApiTokenLimit);
            _result.setApiTokenLimit(_tmpApiTokenLimit);
            final String _tmpNumber;
            _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _result.setNumber(_tmpNumber);
            final String _tmpBuilding;
            _tmpBuilding = _cursor.isNull(_cursorIndexOfBuilding) ? null : _cursor.getString(_cursorIndexOfBuilding);
            _result.setBuilding(_tmpBuilding);
            final String _tmpFlat;
            _tmpFlat = _cursor.isNull(_cursorIndexOfFlat) ? null : _cursor.getString(_cursorIndexOfFlat);
            _result.setFlat(_tmpFlat);
            final String _tmpPhone;
            _tmpPhone = _cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final String _tmpForename;
            _tmpForename = _cursor.isNull(_cursorIndexOfForename) ? null : _cursor.getString(_cursorIndexOfForename);
            _result.setForename(_tmpForename);
            final String _tmpSurname;
            _tmpSurname = _cursor.isNull(_cursorIndexOfSurname) ? null : _cursor.getString(_cursorIndexOfSurname);
            _result.setSurname(_tmpSurname);
            final String _tmpMiddlename;
            _tmpMiddlename = _cursor.isNull(_cursorIndexOfMiddlename) ? null : _cursor.getString(_cursorIndexOfMiddlename);
            _result.setMiddlename(_tmpMiddlename);
            final String _tmpCompany;
            _tmpCompany = _cursor.isNull(_cursorIndexOfCompany) ? null : _cursor.getString(_cursorIndexOfCompany);
            _result.setCompany(_tmpCompany);
            final Double _tmpLat;
            // isNull is checked before getDouble so a NULL coordinate stays null instead of
            // reading as 0.0.
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _result.setLat(_tmpLat);
            final Double _tmpLng;
            if (_cursor.isNull(_cursorIndexOfLng)) {
              _tmpLng = null;
            } else {
              _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            }
            _result.setLng(_tmpLng);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt);
            _result.setCreatedAt(_tmpCreatedAt);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpCompanyGuid;
            _tmpCompanyGuid = _cursor.isNull(_cursorIndexOfCompanyGuid) ? null : _cursor.getString(_cursorIndexOfCompanyGuid);
            _result.setCompanyGuid(_tmpCompanyGuid);
            final String _tmpOwner;
            _tmpOwner = _cursor.isNull(_cursorIndexOfOwner) ? null : _cursor.getString(_cursorIndexOfOwner);
            _result.setOwner(_tmpOwner);
            final String _tmpFiasGuid;
            _tmpFiasGuid = _cursor.isNull(_cursorIndexOfFiasGuid) ? null : _cursor.getString(_cursorIndexOfFiasGuid);
            _result.setFiasGuid(_tmpFiasGuid);
            final Boolean _tmpIsChatable;
            final Integer _tmp;
            // NULL maps back to a null Boolean, 0 to false, and any non-zero integer to true,
            // mirroring the 1/0/NULL write mapping.
            if (_cursor.isNull(_cursorIndexOfIsChatable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChatable);
            }
            _tmpIsChatable = _tmp == null ? null : _tmp != 0;
            _result.setChatable(_tmpIsChatable);
            final String _tmpClosingDate;
            _tmpClosingDate = _cursor.isNull(_cursorIndexOfClosingDate) ? null : _cursor.getString(_cursorIndexOfClosingDate);
            _result.setClosingDate(_tmpClosingDate);
            _result.setRelease(_tmpRelease);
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
   * Returns an empty list because every column is mapped inline, including the Boolean-to-integer
   * conversion and the embedded Release, so no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
