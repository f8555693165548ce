package ru.nortezo.mcc.scep.data.datasource.room;

import androidx.annotation.NonNull;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.nortezo.mcc.scep.data.datasource.ScepRequestParametersDataSourceImpl;
import ru.nortezo.mcc.scep.data.datasource.ScepRequestParametersDataSourceImpl_Impl;

/**
 * Room database implementation (written by hand in Room's generated form) for the single table
 * scep_request_parameters at schema version 1: each pending SCEP request's parameters, encrypted JSON, under its
 * identifier's JSON.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScepDb_Impl extends ScepDb {
    private volatile ScepRequestParametersDataSourceImpl _scepRequestParametersDataSource;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `scep_request_parameters` (`scepRequestIdentifier` TEXT NOT NULL, `scepRequestParameters` TEXT NOT NULL, PRIMARY KEY(`scepRequestIdentifier`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1d9e3a7c2f4e8b0d6a9c1e3f5b7d24')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `scep_request_parameters`");
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsScepRequestParameters = new HashMap<String, TableInfo.Column>(2);
                _columnsScepRequestParameters.put("scepRequestIdentifier", new TableInfo.Column("scepRequestIdentifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScepRequestParameters.put("scepRequestParameters", new TableInfo.Column("scepRequestParameters", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScepRequestParameters = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScepRequestParameters = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScepRequestParameters = new TableInfo("scep_request_parameters", _columnsScepRequestParameters, _foreignKeysScepRequestParameters, _indicesScepRequestParameters);
                final TableInfo _existingScepRequestParameters = TableInfo.read(db, "scep_request_parameters");
                if (!_infoScepRequestParameters.equals(_existingScepRequestParameters)) {
                    return new RoomOpenHelper.ValidationResult(false, "scep_request_parameters.\n"
                            + " Expected:\n" + _infoScepRequestParameters + "\n"
                            + " Found:\n" + _existingScepRequestParameters);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5b1d9e3a7c2f4e8b0d6a9c1e3f5b7d24", "c7e2a9f4b1d6c3e8a5f0b7d2e9c4a1f6");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scep_request_parameters");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `scep_request_parameters`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ScepRequestParametersDataSourceImpl.class, ScepRequestParametersDataSourceImpl_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public ScepRequestParametersDataSourceImpl getScepRequestParametersDataSource() {
        if (_scepRequestParametersDataSource != null) {
            return _scepRequestParametersDataSource;
        } else {
            synchronized (this) {
                if (_scepRequestParametersDataSource == null) {
                    _scepRequestParametersDataSource = new ScepRequestParametersDataSourceImpl_Impl(this);
                }
                return _scepRequestParametersDataSource;
            }
        }
    }
}
