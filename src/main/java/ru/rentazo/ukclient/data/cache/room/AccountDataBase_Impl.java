/*
 * Opens the account database through the SQLite helper factory in the configuration and plugs in a
 * delegate that holds all schema logic for version 3. When the file is new, the delegate runs the
 * CREATE statements and stores the schema hash in room_master_table. On every open it keeps the
 * database handle and starts the invalidation tracker. After a migration it compares each table
 * described in TABLES with what SQLite reports. The three DAO getters build their instance on
 * first use and then return that same object. clearAllTables empties all three tables in one
 * transaction and then compacts the file.
 */
package ru.rentazo.ukclient.data.cache.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room finds by name for {@link AccountDataBase}: it creates the three tables
 * of version 3, checks their shape after a migration and hands out the DAOs, one instance each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDataBase_Impl extends AccountDataBase {
  // Null until currentAccountDao is first called. It is volatile so that a thread taking the
  // unlocked fast path sees a fully built DAO.
  private volatile CurrentAccountDao _currentAccountDao;

  // Null until currentFcmTokenDao is first called, with the same volatile rule.
  private volatile CurrentFcmTokenDao _currentFcmTokenDao;

  // Null until currentPersonDao is first called, with the same volatile rule.
  private volatile CurrentPersonDao _currentPersonDao;

  /**
   * Table name, then each column as name, SQLite type and NOT NULL flag. The first column of each
   * table is its primary key.
   */
  private static final Object[][] TABLES = {
      {"Current_Account",
          "id", "INTEGER", true, "token", "TEXT", false, "guid", "TEXT", false,
          "releaseGuid", "TEXT", false, "apiToken", "TEXT", false, "apiTokenLimit", "TEXT", false,
          "number", "TEXT", false, "building", "TEXT", false, "flat", "TEXT", false,
          "phone", "TEXT", false, "forename", "TEXT", false, "surname", "TEXT", false,
          "middlename", "TEXT", false, "company", "TEXT", false, "lat", "REAL", false,
          "lng", "REAL", false, "createdAt", "TEXT", false, "updatedAt", "TEXT", false,
          "company_guid", "TEXT", false, "owner", "TEXT", false, "fiasGuid", "TEXT", false,
          "isChatable", "INTEGER", false, "closingDate", "TEXT", false,
          "guidInRelease", "TEXT", false, "domain", "TEXT", false,
          "releaseCreatedAt", "TEXT", false, "releaseUpdatedAt", "TEXT", false},
      {"Current_FcmToken",
          "id", "INTEGER", true, "token", "TEXT", false},
      {"Current_Person",
          "id", "INTEGER", true, "guid", "TEXT", false, "token", "TEXT", false,
          "forename", "TEXT", false, "surname", "TEXT", false, "middlename", "TEXT", false,
          "email", "TEXT", false, "phone", "TEXT", false, "chatLogin", "TEXT", false}
  };

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate gets schema version 3. The hash passed after it must equal the one written into
    // room_master_table, or RoomOpenHelper treats the stored schema as different on the next open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column names, order and types here must agree with TABLES, because onValidateSchema
        // checks the live table against that array. Only id is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Current_Account` (`id` INTEGER NOT NULL, `token` TEXT, `guid` TEXT, `releaseGuid` TEXT, `apiToken` TEXT, `apiTokenLimit` TEXT, `number` TEXT, `building` TEXT, `flat` TEXT, `phone` TEXT, `forename` TEXT, `surname` TEXT, `middlename` TEXT, `company` TEXT, `lat` REAL, `lng` REAL, `createdAt` TEXT, `updatedAt` TEXT, `company_guid` TEXT, `owner` TEXT, `fiasGuid` TEXT, `isChatable` INTEGER, `closingDate` TEXT, `guidInRelease` TEXT, `domain` TEXT, `releaseCreatedAt` TEXT, `releaseUpdatedAt` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Current_FcmToken` (`id` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Current_Person` (`id` INTEGER NOT NULL, `guid` TEXT, `token` TEXT, `forename` TEXT, `surname` TEXT, `middlename` TEXT, `email` TEXT, `phone` TEXT, `chatLogin` TEXT, PRIMARY KEY(`id`))");
        // Holds the schema hash that RoomOpenHelper reads back on later opens to decide whether
        // the file matches this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09b19125583175b22b91cf6d0b79ad68')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this when it rebuilds the schema instead of migrating.
        // room_master_table is not dropped, and createAllTables overwrites its row afterwards.
        db.execSQL("DROP TABLE IF EXISTS `Current_Account`");
        db.execSQL("DROP TABLE IF EXISTS `Current_FcmToken`");
        db.execSQL("DROP TABLE IF EXISTS `Current_Person`");
      }

      /**
       * RoomOpenHelper itself passes onCreate and onOpen on to the database callbacks.
       */
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the open handle in the RoomDatabase base class, then has the invalidation tracker
        // prepare this connection. That lets LiveData reads such as getPersonLiveData learn when a
        // table changes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears FTS sync triggers before migration steps run. None of the three tables is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Checks tables in the order of TABLES and returns at the first mismatch, so a failure
        // names only one table.
        for (Object[] table : TABLES) {
          final String _name = (String) table[0];
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
          // Each column takes three slots, so i runs 1, 4, 7 and so on. For Current_FcmToken, a
          // row of length 7, it reads id at 1 and token at 4. Only index 1 gets primary-key
          // position 1, which is why id must stay first in every row of TABLES.
          for (int i = 1; i < table.length; i += 3) {
            _columns.put((String) table[i], new TableInfo.Column((String) table[i], (String) table[i + 1],
                (Boolean) table[i + 2], i == 1 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
          }
          // The empty foreign-key and index sets match the CREATE statements, which declare
          // neither.
          final TableInfo _info = new TableInfo(_name, _columns,
              new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          // Reads the live columns of the table from SQLite. A table that does not exist reads
          // back with no columns and so fails the comparison.
          final TableInfo _existing = TableInfo.read(db, _name);
          if (!_info.equals(_existing)) {
            // A false result makes RoomOpenHelper stop the open with this expected-versus-found
            // text, so DAOs never run against the wrong shape.
            return new RoomOpenHelper.ValidationResult(false, _name + "(" + _name + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "09b19125583175b22b91cf6d0b79ad68");
    // The callback built above is attached here, so it runs whenever this helper creates, upgrades
    // or opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names every table the tracker watches. A new entity table must be added here as well as to
    // the CREATE, DROP and DELETE lists.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Current_Account","Current_FcmToken","Current_Person");
  }

  @Override
  public void clearAllTables() {
    // Rejected on the main thread because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Current_Account`");
      _db.execSQL("DELETE FROM `Current_FcmToken`");
      _db.execSQL("DELETE FROM `Current_Person`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended, even on failure. The checkpoint folds the
      // write-ahead log back into the file. VACUUM is skipped while an outer transaction is still
      // open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO returns an empty list, so Room has no converters to check for any of them.
    _typeConvertersMap.put(CurrentAccountDao.class, CurrentAccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CurrentFcmTokenDao.class, CurrentFcmTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CurrentPersonDao.class, CurrentPersonDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, so no schema step between versions comes from here.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CurrentAccountDao currentAccountDao() {
    // Returns the existing DAO without taking the lock once it has been built.
    if (_currentAccountDao != null) {
      return _currentAccountDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have built the DAO between the
        // first check and entering synchronized.
        if(_currentAccountDao == null) {
          _currentAccountDao = new CurrentAccountDao_Impl(this);
        }
        return _currentAccountDao;
      }
    }
  }

  @Override
  public CurrentFcmTokenDao currentFcmTokenDao() {
    // Same double-checked build as currentAccountDao, for the token DAO.
    if (_currentFcmTokenDao != null) {
      return _currentFcmTokenDao;
    } else {
      synchronized(this) {
        if(_currentFcmTokenDao == null) {
          _currentFcmTokenDao = new CurrentFcmTokenDao_Impl(this);
        }
        return _currentFcmTokenDao;
      }
    }
  }

  @Override
  public CurrentPersonDao currentPersonDao() {
    // Same double-checked build as currentAccountDao, for the person DAO.
    if (_currentPersonDao != null) {
      return _currentPersonDao;
    } else {
      synchronized(this) {
        if(_currentPersonDao == null) {
          _currentPersonDao = new CurrentPersonDao_Impl(this);
        }
        return _currentPersonDao;
      }
    }
  }
}
