/*
 * Builds the Room database holding two tables keyed by a text alias: common_data with text values
 * and common_raw with blob values. createOpenHelper wires a RoomOpenHelper whose delegate creates,
 * drops, validates and opens the schema at version 1, and onOpen stores the live database and
 * starts the invalidation tracker that watches both tables. The DAO for common_data is created
 * lazily and shared, and clearAllTables empties both tables in one transaction.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.CommonDataSourceDao;
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.CommonDataSourceDao_Impl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import unnamed.CommonHelpers;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonDb_Impl extends CommonDb {
  // Volatile so the unsynchronized null check in getCommonDataSource sees a fully built DAO
  // published by another thread.
  private volatile CommonDataSourceDao _commonDataSourceDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version the delegate reports; moving beyond it would need migrations,
    // and getAutoMigrations below returns none.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `common_data` (`alias` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`alias`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `common_raw` (`alias` TEXT NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`alias`))");
        // The identity hash stored in row 42 must equal the first hash passed to RoomOpenHelper
        // after the delegate; Room compares them on open to tell whether the file's schema matches
        // this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1eb4a812d3f646cf21fb90b2b5895871')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `common_data`");
        _db.execSQL("DROP TABLE IF EXISTS `common_raw`");
        if (mCallbacks != null) {
          // registered callbacks have no work here; each is only required to be non-null
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialized on the same connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before a migration; onPostMigrate is empty, so nothing
        // is added back afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is given as name, type, not-null flag, primary-key position (1 for alias, 0
        // for data), a null default and a trailing flag; equality with what TableInfo.read finds
        // on disk decides validity.
        final HashMap<String, TableInfo.Column> _columnsCommonData = new HashMap<String, TableInfo.Column>(2);
        _columnsCommonData.put("alias", new TableInfo.Column("alias", "TEXT", true, 1, null, 1));
        _columnsCommonData.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonData = new TableInfo("common_data", _columnsCommonData, _foreignKeysCommonData, _indicesCommonData);
        final TableInfo _existingCommonData = TableInfo.read(_db, "common_data");
        // The first mismatching table ends validation with a message showing the expected and
        // found layouts, so common_raw is checked only after common_data matches.
        if (! _infoCommonData.equals(_existingCommonData)) {
          return new RoomOpenHelper.ValidationResult(false, "common_data(ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room.CommonDataEntity).\n"
                  + " Expected:\n" + _infoCommonData + "\n"
                  + " Found:\n" + _existingCommonData);
        }
        final HashMap<String, TableInfo.Column> _columnsCommonRaw = new HashMap<String, TableInfo.Column>(2);
        _columnsCommonRaw.put("alias", new TableInfo.Column("alias", "TEXT", true, 1, null, 1));
        _columnsCommonRaw.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonRaw = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonRaw = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonRaw = new TableInfo("common_raw", _columnsCommonRaw, _foreignKeysCommonRaw, _indicesCommonRaw);
        final TableInfo _existingCommonRaw = TableInfo.read(_db, "common_raw");
        if (! _infoCommonRaw.equals(_existingCommonRaw)) {
          return new RoomOpenHelper.ValidationResult(false, "common_raw(ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room.CommonBlobEntity).\n"
                  + " Expected:\n" + _infoCommonRaw + "\n"
                  + " Found:\n" + _existingCommonRaw);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1eb4a812d3f646cf21fb90b2b5895871", "258c97b3480376bf7c3c386351f3c2e6");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A missing context stops creation before any helper is built; configuration.name is passed
    // through unchecked.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only the two named tables
    // are tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "common_data","common_raw");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread; assertNotMainThread throws there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `common_data`");
      _db.execSQL("DELETE FROM `common_raw`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, whether it succeeded or not, the helper runs a full WAL
      // checkpoint query; VACUUM runs only when that call returns false.
      if (!CommonHelpers.runQueryAndCheckOpen(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to its empty converter list from CommonDataSourceDao_Impl.
    _typeConvertersMap.put(CommonDataSourceDao.class, CommonDataSourceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so this method and
    // getAutoMigrations both return empty collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public CommonDataSourceDao getCommonDataSource() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock keeps two racing threads from building two instances, so every caller
    // gets the same DAO.
    if (_commonDataSourceDao != null) {
      return _commonDataSourceDao;
    } else {
      synchronized(this) {
        if(_commonDataSourceDao == null) {
          _commonDataSourceDao = new CommonDataSourceDao_Impl(this);
        }
        return _commonDataSourceDao;
      }
    }
  }
}
