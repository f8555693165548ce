/*
 * Implements the Room database for three tables. source_holders and processed_holders share the
 * same four text columns keyed by target, and target_to_certificates links a certificate
 * fingerprint to a target under an auto-incremented id. createOpenHelper supplies a RoomOpenHelper
 * delegate that creates, drops, opens and validates these tables, then passes the callback to the
 * configured SQLite helper factory. On open, the connection is recorded and the invalidation
 * tracker starts watching all three tables. Three accessors each lazily build one data source
 * bound to this database. clearAllTables empties every table in a single transaction, then
 * checkpoints and vacuums.
 */
package ru.nortezo.mcc.assignables.data.datasource.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ru.nortezo.mcc.assignables.data.datasource.ProcessedHolderDataSourceImpl;
import ru.nortezo.mcc.assignables.data.datasource.ProcessedHolderDataSourceImpl_Impl;
import ru.nortezo.mcc.assignables.data.datasource.SourceHolderDataSourceImpl;
import ru.nortezo.mcc.assignables.data.datasource.SourceHolderDataSourceImpl_Impl;
import ru.nortezo.mcc.assignables.data.datasource.TargetToCertificateDataSourceImpl;
import ru.nortezo.mcc.assignables.data.datasource.TargetToCertificateDataSourceImpl_Impl;


public final class AssignableHolderDb_Impl extends AssignableHolderDb {
  /**
   * Each of these volatile fields caches one data source. Volatile lets the unlocked read in its
   * accessor see a fully constructed object.
   */
  private volatile SourceHolderDataSourceImpl _sourceHolderDataSourceImpl;

  private volatile ProcessedHolderDataSourceImpl _processedHolderDataSourceImpl;

  private volatile TargetToCertificateDataSourceImpl _targetToCertificateDataSourceImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 3 is compared with the version stored on disk. With no auto-migrations declared, an
    // upgrade relies on the migrations held in config.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because target is the only key column, each holder table holds at most one row per
        // target. Inserting an existing target conflicts with that row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `source_holders` (`target` TEXT NOT NULL, `assignables` TEXT NOT NULL, `policies` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`target`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `processed_holders` (`target` TEXT NOT NULL, `assignables` TEXT NOT NULL, `policies` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`target`))");
        // No unique constraint covers fingerprint or target, so the same pair may appear in
        // several rows, each with its own id. AUTOINCREMENT never reuses an id, even after
        // deletions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `target_to_certificates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fingerprint` TEXT NOT NULL, `target` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash under the fixed row id. It must equal the first hash string
        // passed to RoomOpenHelper after this delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad7ecc659e40733031a0edafddd12c02')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity tables. room_master_table stays and is overwritten when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `source_holders`");
        _db.execSQL("DROP TABLE IF EXISTS `processed_holders`");
        _db.execSQL("DROP TABLE IF EXISTS `target_to_certificates`");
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
        // it so that writes to any of the three tables notify observers.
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
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of source_holders: four NOT NULL TEXT columns, with target at primary key
        // position 1 and the rest at 0, meaning outside the key.
        final HashMap<String, TableInfo.Column> _columnsSourceHolders = new HashMap<String, TableInfo.Column>(4);
        _columnsSourceHolders.put("target", new TableInfo.Column("target", "TEXT", true, 1, null, 1));
        _columnsSourceHolders.put("assignables", new TableInfo.Column("assignables", "TEXT", true, 0, null, 1));
        _columnsSourceHolders.put("policies", new TableInfo.Column("policies", "TEXT", true, 0, null, 1));
        _columnsSourceHolders.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSourceHolders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSourceHolders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSourceHolders = new TableInfo("source_holders", _columnsSourceHolders, _foreignKeysSourceHolders, _indicesSourceHolders);
        // Reads the table as it exists on disk. A missing column, a changed type or nullability,
        // or a different key makes equals fail.
        final TableInfo _existingSourceHolders = TableInfo.read(_db, "source_holders");
        if (! _infoSourceHolders.equals(_existingSourceHolders)) {
          return new RoomOpenHelper.ValidationResult(false, "source_holders(ru.nortezo.mcc.assignables.data.datasource.room.SourceHolderEntity).\n"
                  + " Expected:\n" + _infoSourceHolders + "\n"
                  + " Found:\n" + _existingSourceHolders);
        }
        // processed_holders is checked against the same column set as source_holders but as its
        // own table, so each can fail separately.
        final HashMap<String, TableInfo.Column> _columnsProcessedHolders = new HashMap<String, TableInfo.Column>(4);
        _columnsProcessedHolders.put("target", new TableInfo.Column("target", "TEXT", true, 1, null, 1));
        _columnsProcessedHolders.put("assignables", new TableInfo.Column("assignables", "TEXT", true, 0, null, 1));
        _columnsProcessedHolders.put("policies", new TableInfo.Column("policies", "TEXT", true, 0, null, 1));
        _columnsProcessedHolders.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProcessedHolders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProcessedHolders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProcessedHolders = new TableInfo("processed_holders", _columnsProcessedHolders, _foreignKeysProcessedHolders, _indicesProcessedHolders);
        final TableInfo _existingProcessedHolders = TableInfo.read(_db, "processed_holders");
        if (! _infoProcessedHolders.equals(_existingProcessedHolders)) {
          return new RoomOpenHelper.ValidationResult(false, "processed_holders(ru.nortezo.mcc.assignables.data.datasource.room.ProcessedHolderEntity).\n"
                  + " Expected:\n" + _infoProcessedHolders + "\n"
                  + " Found:\n" + _existingProcessedHolders);
        }
        // id is expected as INTEGER NOT NULL at key position 1. fingerprint and target are
        // expected as NOT NULL TEXT outside the key.
        final HashMap<String, TableInfo.Column> _columnsTargetToCertificates = new HashMap<String, TableInfo.Column>(3);
        _columnsTargetToCertificates.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTargetToCertificates.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", true, 0, null, 1));
        _columnsTargetToCertificates.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTargetToCertificates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTargetToCertificates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTargetToCertificates = new TableInfo("target_to_certificates", _columnsTargetToCertificates, _foreignKeysTargetToCertificates, _indicesTargetToCertificates);
        final TableInfo _existingTargetToCertificates = TableInfo.read(_db, "target_to_certificates");
        // Each check returns at its first mismatch, so a later table is compared only when every
        // earlier table matched.
        if (! _infoTargetToCertificates.equals(_existingTargetToCertificates)) {
          return new RoomOpenHelper.ValidationResult(false, "target_to_certificates(ru.nortezo.mcc.assignables.data.datasource.room.TargetToCertificateEntity).\n"
                  + " Expected:\n" + _infoTargetToCertificates + "\n"
                  + " Found:\n" + _existingTargetToCertificates);
        }
        // Reached only when all three tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad7ecc659e40733031a0edafddd12c02", "fa5bbb36624a5639f538e2d58f58b219");
    final Context _context = config.context;
    final String _name = config.name;
    // Rejects a null context before any helper is built. The name goes through as given, and
    // SupportSQLiteOpenHelper treats a null name as an in-memory database.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps stay empty and the tracker watches just the
    // three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "source_holders","processed_holders","target_to_certificates");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together. An exception before setTransactionSuccessful makes
      // endTransaction roll them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `source_holders`");
      _db.execSQL("DELETE FROM `processed_holders`");
      // DELETE FROM leaves the AUTOINCREMENT counter of target_to_certificates in place, so ids
      // issued after clearing continue above the highest id ever used.
      _db.execSQL("DELETE FROM `target_to_certificates`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after endTransaction, outside any transaction, since SQLite rejects
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If a caller still holds an enclosing transaction, inTransaction stays true and VACUUM is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each data-source class to the converter classes it requires, letting Room confirm that
    // all of them were provided when the database is built.
    _typeConvertersMap.put(SourceHolderDataSourceImpl.class, SourceHolderDataSourceImpl_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProcessedHolderDataSourceImpl.class, ProcessedHolderDataSourceImpl_Impl.getRequiredConverters());
    _typeConvertersMap.put(TargetToCertificateDataSourceImpl.class, TargetToCertificateDataSourceImpl_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty, because this database declares no auto-migration spec classes.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public SourceHolderDataSourceImpl getHolderDataSource() {
    // Unlocked read first. The repeated null check under the lock ensures only one instance is
    // created, even when several threads arrive together.
    if (_sourceHolderDataSourceImpl != null) {
      return _sourceHolderDataSourceImpl;
    } else {
      synchronized(this) {
        if(_sourceHolderDataSourceImpl == null) {
          _sourceHolderDataSourceImpl = new SourceHolderDataSourceImpl_Impl(this);
        }
        return _sourceHolderDataSourceImpl;
      }
    }
  }

  @Override
  public ProcessedHolderDataSourceImpl getProcessedHolderDataSource() {
    // Same double-checked lazy creation, sharing the lock on this database with the other
    // accessors.
    if (_processedHolderDataSourceImpl != null) {
      return _processedHolderDataSourceImpl;
    } else {
      synchronized(this) {
        if(_processedHolderDataSourceImpl == null) {
          _processedHolderDataSourceImpl = new ProcessedHolderDataSourceImpl_Impl(this);
        }
        return _processedHolderDataSourceImpl;
      }
    }
  }

  @Override
  public TargetToCertificateDataSourceImpl getTargetToCertificateDataSource() {
    if (_targetToCertificateDataSourceImpl != null) {
      return _targetToCertificateDataSourceImpl;
    } else {
      synchronized(this) {
        if(_targetToCertificateDataSourceImpl == null) {
          _targetToCertificateDataSourceImpl = new TargetToCertificateDataSourceImpl_Impl(this);
        }
        return _targetToCertificateDataSourceImpl;
      }
    }
  }
}
