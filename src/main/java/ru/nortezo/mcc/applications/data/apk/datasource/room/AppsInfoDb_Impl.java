package ru.nortezo.mcc.applications.data.apk.datasource.room;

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
import java.util.Set;

import ru.nortezo.mcc.applications.data.apk.datasource.ApkInfoDataSourceImpl;
import ru.nortezo.mcc.applications.data.apk.datasource.ApkInfoDataSourceImpl_Impl;

/**
 * Room's implementation of the APK download cache database (written by hand in the form Room
 * generates): one table, apk_info, keyed by the APK's URL.
 */
@SuppressWarnings("unchecked")
public final class AppsInfoDb_Impl extends AppsInfoDb {
    private volatile ApkInfoDataSourceImpl _apkInfoDataSourceImpl;

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `apk_info`");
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
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `apk_info` (`url` TEXT NOT NULL, `apkInfoJson` TEXT NOT NULL, PRIMARY KEY(`url`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b0e3c1f8a2d4e6f7a9b0c1d2e3f4a5b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `apk_info`");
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
                final HashMap<String, TableInfo.Column> _columnsApkInfo = new HashMap<String, TableInfo.Column>(2);
                _columnsApkInfo.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                _columnsApkInfo.put("apkInfoJson", new TableInfo.Column("apkInfoJson", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysApkInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesApkInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoApkInfo = new TableInfo("apk_info", _columnsApkInfo, _foreignKeysApkInfo, _indicesApkInfo);
                final TableInfo _existingApkInfo = TableInfo.read(db, "apk_info");
                if (!_infoApkInfo.equals(_existingApkInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "apk_info(ru.nortezo.mcc.applications.data.apk.datasource.room.ApkInfoEntity).\n"
                            + " Expected:\n" + _infoApkInfo + "\n"
                            + " Found:\n" + _existingApkInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5b0e3c1f8a2d4e6f7a9b0c1d2e3f4a5b", "c3d2e1f0a9b8c7d6e5f4a3b2c1d0e9f8");
        final Context _context = configuration.context;
        final String _name = configuration.name;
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
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apk_info");
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ApkInfoDataSourceImpl.class, ApkInfoDataSourceImpl_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public ApkInfoDataSourceImpl getApkInfoDataSource() {
        if (_apkInfoDataSourceImpl != null) {
            return _apkInfoDataSourceImpl;
        } else {
            synchronized(this) {
                if(_apkInfoDataSourceImpl == null) {
                    _apkInfoDataSourceImpl = new ApkInfoDataSourceImpl_Impl(this);
                }
                return _apkInfoDataSourceImpl;
            }
        }
    }
}
