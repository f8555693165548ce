/*
 * Implements the Room database for two cache tables: assignables_table, keyed by the pair (aek,
 * type), and substitutions_table, keyed by id. Each table stores a JSON text column.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and validates these
 * tables, then passes the callback to the configured SQLite helper factory. Opening a connection
 * records it and starts the invalidation tracker on both tables. Each of the two data-source
 * accessors lazily builds one shared instance bound to this database, and clearAllTables empties
 * both tables in one transaction.
 */
package ru.nortezo.mcc.assignables.data.datasource.room;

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

import ru.nortezo.mcc.assignables.data.datasource.CacheAssignableDataSourceImpl;
import ru.nortezo.mcc.assignables.data.datasource.CacheAssignableDataSourceImpl_Impl;
import ru.nortezo.mcc.assignables.data.datasource.CacheSubstitutionDataSourceImpl;
import ru.nortezo.mcc.assignables.data.datasource.CacheSubstitutionDataSourceImpl_Impl;

import androidx.room.migration.AutoMigrationSpec;
import unnamed.CommonHelpers;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class AssignableEntityDb_Impl extends AssignableEntityDb {
  /**
   * Filled lazily by getAssignablesDataSource. It is volatile so that the unlocked read there sees
   * a fully built instance.
   */
  private volatile CacheAssignableDataSourceImpl _cacheAssignableDataSourceImpl;

  /**
   * Filled by getSubstitutionsDataSource under the same lock-guarded lazy pattern.
   */
  private volatile CacheSubstitutionDataSourceImpl _cacheSubstitutionDataSourceImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 2; upgrades rely on migrations supplied through config, since no
    // auto-migrations are declared.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key orders aek before type, so rows that differ only in type can coexist. For
        // example, (5, 1) and (5, 2) are two rows, while a second (5, 1) conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assignables_table` (`aek` INTEGER NOT NULL, `type` INTEGER NOT NULL, `assignable_json` TEXT NOT NULL, PRIMARY KEY(`aek`, `type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `substitutions_table` (`id` INTEGER NOT NULL, `substitutions_json` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under id 42, so rerunning creation overwrites the
        // stored hash instead of adding rows. That hash must equal the first hash string passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11f145f3b913dad11d9e47c2a2c4a156')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped. room_master_table survives and is rewritten by the
        // next createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `assignables_table`");
        _db.execSQL("DROP TABLE IF EXISTS `substitutions_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // registered callbacks are only checked for null here
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // registered callbacks are only checked for null here
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Makes this connection the base class's database, then installs invalidation tracking on
        // it so that writes to either table reach observers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // registered callbacks are only checked for null here
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL flag, primary key position (0 when
        // outside the key) and default value. Here aek is position 1 and type is position 2,
        // matching PRIMARY KEY(`aek`, `type`).
        final HashMap<String, TableInfo.Column> _columnsAssignables = new HashMap<String, TableInfo.Column>(3);
        _columnsAssignables.put("aek", new TableInfo.Column("aek", "INTEGER", true, 1, null, 1));
        _columnsAssignables.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, 1));
        _columnsAssignables.put("assignable_json", new TableInfo.Column("assignable_json", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignables = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignables = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssignables = new TableInfo("assignables_table", _columnsAssignables, _foreignKeysAssignables, _indicesAssignables);
        // Reads the table as it exists on disk. Any difference in columns, keys or indices makes
        // equals fail, and both shapes go into the message.
        final TableInfo _existingAssignables = TableInfo.read(_db, "assignables_table");
        // Returns at the first mismatch, so substitutions_table is compared only when
        // assignables_table already matches.
        if (! _infoAssignables.equals(_existingAssignables)) {
          return new RoomOpenHelper.ValidationResult(false, "assignables_table(ru.nortezo.mcc.assignables.data.datasource.room.AssignableEntity).\n"
                  + " Expected:\n" + _infoAssignables + "\n"
                  + " Found:\n" + _existingAssignables);
        }
        final HashMap<String, TableInfo.Column> _columnsSubstitutions = new HashMap<String, TableInfo.Column>(2);
        _columnsSubstitutions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubstitutions.put("substitutions_json", new TableInfo.Column("substitutions_json", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubstitutions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubstitutions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubstitutions = new TableInfo("substitutions_table", _columnsSubstitutions, _foreignKeysSubstitutions, _indicesSubstitutions);
        final TableInfo _existingSubstitutions = TableInfo.read(_db, "substitutions_table");
        if (! _infoSubstitutions.equals(_existingSubstitutions)) {
          return new RoomOpenHelper.ValidationResult(false, "substitutions_table(ru.nortezo.mcc.assignables.data.datasource.room.SubstitutionsEntity).\n"
                  + " Expected:\n" + _infoSubstitutions + "\n"
                  + " Found:\n" + _existingSubstitutions);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "11f145f3b913dad11d9e47c2a2c4a156", "376ae9db6df93657c74073fce6b17509");
    // A null context is rejected before the helper config is built. A null name passes through
    // unchanged, and SupportSQLiteOpenHelper treats a null name as an in-memory database.
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because neither table has a shadow table or a view over it, so only the
    // two named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "assignables_table","substitutions_table");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If either throws, setTransactionSuccessful is skipped
      // and endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `assignables_table`");
      _db.execSQL("DELETE FROM `substitutions_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction. VACUUM follows only when this helper returns false for the
      // checkpoint query.
      if (!CommonHelpers.runQueryAndCheckOpen(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys each data-source class to the converter classes it declares, so Room can check that
    // every needed converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CacheAssignableDataSourceImpl.class, CacheAssignableDataSourceImpl_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheSubstitutionDataSourceImpl.class, CacheSubstitutionDataSourceImpl_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public CacheAssignableDataSourceImpl getAssignablesDataSource() {
    // Once the instance exists, this unlocked read skips the lock. The second null check inside
    // the lock stops two racing threads from each creating an instance.
    if (_cacheAssignableDataSourceImpl != null) {
      return _cacheAssignableDataSourceImpl;
    } else {
      synchronized(this) {
        if(_cacheAssignableDataSourceImpl == null) {
          _cacheAssignableDataSourceImpl = new CacheAssignableDataSourceImpl_Impl(this);
        }
        return _cacheAssignableDataSourceImpl;
      }
    }
  }

  @Override
  public CacheSubstitutionDataSourceImpl getSubstitutionsDataSource() {
    // Same double-checked creation as getAssignablesDataSource, locking on this database object.
    if (_cacheSubstitutionDataSourceImpl != null) {
      return _cacheSubstitutionDataSourceImpl;
    } else {
      synchronized(this) {
        if(_cacheSubstitutionDataSourceImpl == null) {
          _cacheSubstitutionDataSourceImpl = new CacheSubstitutionDataSourceImpl_Impl(this);
        }
        return _cacheSubstitutionDataSourceImpl;
      }
    }
  }
}
