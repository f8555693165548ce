/*
 * Implements the Room database for a single table, user_managed_app_state, keyed by the pair uid
 * and container. When the database is first needed, Room calls createOpenHelper. The
 * RoomOpenHelper delegate built there creates the table at schema version 4 and runs registered
 * callbacks on create, open and destructive migration. It also checks on open that the real table
 * matches the expected columns. The invalidation tracker watches that same table, and
 * getUserManagedAppDataSource lazily builds one data-access object bound to this database.
 */
package ru.nortezo.mcc.applications.data.application.datasource.room;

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
import java.util.Set;

import ru.nortezo.mcc.applications.data.application.datasource.UserManagedAppDataSourceImpl;
import ru.nortezo.mcc.applications.data.application.datasource.UserManagedAppDataSourceImpl_Impl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

@SuppressWarnings("unchecked")
public final class UserManagedApplicationDb_Impl extends UserManagedApplicationDb {
    /**
     * Volatile so that a reference written under the lock in getUserManagedAppDataSource is
     * visible to threads that read it without locking.
     */
    private volatile UserManagedAppDataSourceImpl _userManagedAppDataSourceImpl;

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread (unless main-thread queries were allowed), since the
        // delete, checkpoint and VACUUM below block on disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Using the database's own beginTransaction rather than _db directly lets Room's
            // invalidation tracker learn of the change when the transaction ends.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user_managed_app_state`");
            super.setTransactionSuccessful();
        } finally {
            // Kept in finally so that a failed DELETE still ends the transaction; the cleanup
            // after it runs on both paths.
            super.endTransaction();
            // Runs the checkpoint query, then checks whether a transaction is still open
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection, for example when clearAllTables was
            // itself called inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // uid and container together form the key, so one uid may appear once per
                // container; apkPath is the only column allowed to be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_managed_app_state` (`uid` TEXT NOT NULL, `container` INTEGER NOT NULL, `name` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `stateUpdateTime` INTEGER NOT NULL, `action` TEXT NOT NULL, `apkId` INTEGER NOT NULL, `iconId` INTEGER NOT NULL, `apkPath` TEXT, `appRuleType` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, PRIMARY KEY(`uid`, `container`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // RoomOpenHelper reads this stored hash back on later opens to tell whether the
                // schema on disk matches this code.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '77c69fb938275a3302aca79ca770d3a1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs only on a destructive migration: all rows are gone before the callbacks are
                // told.
                db.execSQL("DROP TABLE IF EXISTS `user_managed_app_state`");
                // mCallbacks is null when no callbacks were registered with the builder, hence the
                // check.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column takes name, type affinity, not-null flag, position in the primary
                // key (0 for none) and default value; uid is position 1 and container position 2,
                // matching PRIMARY KEY(uid, container).
                final HashMap<String, TableInfo.Column> _columnsUserManagedAppState = new HashMap<String, TableInfo.Column>(11);
                _columnsUserManagedAppState.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
                _columnsUserManagedAppState.put("container", new TableInfo.Column("container", "INTEGER", true, 2, null, 1));
                _columnsUserManagedAppState.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsUserManagedAppState.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, 1));
                _columnsUserManagedAppState.put("stateUpdateTime", new TableInfo.Column("stateUpdateTime", "INTEGER", true, 0, null, 1));
                _columnsUserManagedAppState.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
                _columnsUserManagedAppState.put("apkId", new TableInfo.Column("apkId", "INTEGER", true, 0, null, 1));
                _columnsUserManagedAppState.put("iconId", new TableInfo.Column("iconId", "INTEGER", true, 0, null, 1));
                // The one column with notNull false, matching its missing NOT NULL in the CREATE
                // statement; changing only one side makes validation fail.
                _columnsUserManagedAppState.put("apkPath", new TableInfo.Column("apkPath", "TEXT", false, 0, null, 1));
                _columnsUserManagedAppState.put("appRuleType", new TableInfo.Column("appRuleType", "TEXT", true, 0, null, 1));
                _columnsUserManagedAppState.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserManagedAppState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserManagedAppState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserManagedAppState = new TableInfo("user_managed_app_state", _columnsUserManagedAppState, _foreignKeysUserManagedAppState, _indicesUserManagedAppState);
                // Reads the real columns, foreign keys and indices from SQLite, so any drift such
                // as a changed type or nullability makes equals false.
                final TableInfo _existingUserManagedAppState = TableInfo.read(db, "user_managed_app_state");
                if (!_infoUserManagedAppState.equals(_existingUserManagedAppState)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_managed_app_state(ru.nortezo.mcc.applications.data.application.datasource.room.UserManagedAppStateEntity).\n"
                            + " Expected:\n" + _infoUserManagedAppState + "\n"
                            + " Found:\n" + _existingUserManagedAppState);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "77c69fb938275a3302aca79ca770d3a1", "fd61a50dfa8c9751c203a28fe0df4091");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The open-helper configuration builder needs a context; a null name is allowed and gives
        // an in-memory database.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With no shadow tables or views, only writes to user_managed_app_state notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_managed_app_state");
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so any version upgrade depends on migrations
        // supplied to the builder.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lets Room verify that every type converter the data source declares was supplied to the
        // database builder.
        _typeConvertersMap.put(UserManagedAppDataSourceImpl.class, UserManagedAppDataSourceImpl_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public UserManagedAppDataSourceImpl getUserManagedAppDataSource() {
        // Double-checked locking: the unlocked read serves every call after the first, and the
        // second null check under the lock stops two racing threads from each creating an
        // instance.
        if (_userManagedAppDataSourceImpl != null) {
            return _userManagedAppDataSourceImpl;
        } else {
            synchronized(this) {
                if(_userManagedAppDataSourceImpl == null) {
                    _userManagedAppDataSourceImpl = new UserManagedAppDataSourceImpl_Impl(this);
                }
                return _userManagedAppDataSourceImpl;
            }
        }
    }
}
