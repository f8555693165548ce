/*
 * Implements the Room database for a single `policy_state` table at schema version 1.
 * `createOpenHelper` builds a `RoomOpenHelper` with a delegate that creates, drops and validates
 * that table. The configuration's factory then wraps the helper in the actual SQLite open helper.
 * When the database opens, the delegate stores the connection and starts the invalidation tracker,
 * which watches only `policy_state`. `getPolicyDao` lazily builds one DAO instance that all
 * callers share, and `clearAllTables` empties the table in a transaction before checkpointing and
 * vacuuming.
 */
package ru.nortezo.mcc.policies.data.datasource.room;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.PolicyStateDao;
import unnamed.PolicyStateDao2;

public final class PolicyStateDb_Impl extends PolicyStateDb {
    /**
     * Used only as the start index 0 for the callback loops in the open-helper delegate.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Volatile so that the unlocked first read in getPolicyDao sees a fully constructed DAO once
     * another thread has published it.
     */
    public volatile PolicyStateDao2 policyStateDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's argument is the schema version; the first hash passed after the delegate
        // is the same identity hash that createAllTables writes into room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // The primary key spans four columns, so two rows with the same name, container,
                // strategy and persistent conflict even if temporaryOwners or value differ.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `policy_state` (`name` TEXT NOT NULL, `container` INTEGER NOT NULL, `strategy` TEXT NOT NULL, `persistent` INTEGER NOT NULL, `temporaryOwners` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`, `container`, `strategy`, `persistent`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master table holds a single row with id 42; INSERT OR REPLACE overwrites
                // that row instead of failing when the tables are created again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a28b8431042fdbbe4ca38db4ee8ceba5')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `policy_state`");
                // mCallbacks is null when no callbacks were registered; otherwise each entry is
                // only null-checked, and a null entry throws NullPointerException.
                if (PolicyStateDb_Impl.this.mCallbacks != null) {
                    int _size = PolicyStateDb_Impl.this.mCallbacks.size();
                    for (int _i = PolicyStateDb_Impl.DEFAULT_INDEX; _i < _size; _i += 1) {
                        Objects.requireNonNull(PolicyStateDb_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (PolicyStateDb_Impl.this.mCallbacks != null) {
                    int _size = PolicyStateDb_Impl.this.mCallbacks.size();
                    for (int _i = PolicyStateDb_Impl.DEFAULT_INDEX; _i < _size; _i += 1) {
                        Objects.requireNonNull(PolicyStateDb_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The opened connection is stored before the tracker is initialised, and the
                // tracker sets up its change tracking on this same connection.
                PolicyStateDb_Impl.this.mDatabase = _db;
                PolicyStateDb_Impl.this.internalInitInvalidationTracker(_db);
                if (PolicyStateDb_Impl.this.mCallbacks != null) {
                    int _size = PolicyStateDb_Impl.this.mCallbacks.size();
                    for (int _i = PolicyStateDb_Impl.DEFAULT_INDEX; _i < _size; _i += 1) {
                        Objects.requireNonNull(PolicyStateDb_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Primary-key positions 1 to 4 follow the column order of the PRIMARY KEY clause,
                // and 0 marks the two non-key columns; every column is NOT NULL.
                HashMap<String, TableInfo.Column> _columnsPolicyState = new HashMap<>(6);
                _columnsPolicyState.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsPolicyState.put("container", new TableInfo.Column("container", "INTEGER", true, 2, null, 1));
                _columnsPolicyState.put("strategy", new TableInfo.Column("strategy", "TEXT", true, 3, null, 1));
                _columnsPolicyState.put("persistent", new TableInfo.Column("persistent", "INTEGER", true, 4, null, 1));
                _columnsPolicyState.put("temporaryOwners", new TableInfo.Column("temporaryOwners", "TEXT", true, 0, null, 1));
                _columnsPolicyState.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPolicyState = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPolicyState = new HashSet<>(0);
                TableInfo _infoPolicyState = new TableInfo("policy_state", _columnsPolicyState, _foreignKeysPolicyState, _indicesPolicyState);
                TableInfo _existingPolicyState = TableInfo.read(_db, "policy_state");
                // Any difference in columns, foreign keys or indices fails validation, and the
                // message carries both the expected and the found table descriptions.
                if (!_infoPolicyState.equals(_existingPolicyState)) {
                    return new RoomOpenHelper.ValidationResult(false, "policy_state(ru.nortezo.mcc.policies.data.datasource.room.PolicyStateEntity).\n Expected:\n" + _infoPolicyState + "\n Found:\n" + _existingPolicyState);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a28b8431042fdbbe4ca38db4ee8ceba5", "f31b4a038661d4cd0907433421e42dc3");
        Context context = configuration.context;
        String name = configuration.name;
        // Building the SQLite configuration requires a context, so a null context is rejected
        // here.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables or views are registered, so only `policy_state` is
        // observed.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "policy_state");
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, unless the database configuration allows
        // main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `policy_state`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint and VACUUM run after the transaction has ended because SQLite rejects
            // VACUUM inside an open transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // If the caller had an outer transaction open, endTransaction leaves it active, so
            // VACUUM is skipped in that case.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // PolicyStateDao is registered with an empty list, meaning it needs no type converters.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(PolicyStateDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // The database has no auto-migrations, so an empty list is returned.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final PolicyStateDao getPolicyDao() {
        PolicyStateDao policyStateDao2;
        // Fast path without locking once the DAO exists.
        if (this.policyStateDao != null) {
            return this.policyStateDao;
        }
        synchronized (this) {
            // The check is repeated under the lock so that two threads racing past the first check
            // still end up with one shared instance.
            if (this.policyStateDao == null) {
                this.policyStateDao = new PolicyStateDao2(this);
            }
            policyStateDao2 = this.policyStateDao;
        }
        return policyStateDao2;
    }
}
