/*
 * Room database for the user-managed app state table at schema version 4, with migrations that
 * move an older file up one version at a time. Each migration adds one NOT NULL column with a
 * default, so existing rows stay valid. A version 1 file runs 1→2, then 2→3, then 3→4. The
 * migrations take effect only once they are registered with the database builder.
 */
package ru.nortezo.mcc.applications.data.application.datasource.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import ru.nortezo.mcc.applications.data.application.datasource.UserManagedAppDataSourceImpl
import ru.nortezo.mcc.applications.model.AppRuleType

/**
 * With exportSchema false, Room writes no schema file for this database.
 */
@Database(
    entities = [UserManagedAppStateEntity::class],
    version = UserManagedApplicationDb.DB_VERSION_4,
    exportSchema = false
)
@TypeConverters(UserManagedAppTypeConverter::class)
abstract class UserManagedApplicationDb : RoomDatabase() {

    companion object {
        const val USER_MANAGED_APP_STATE_TABLE = "user_managed_app_state"
        const val DATABASE_NAME = "user_managed_application.db"

        private const val DB_VERSION_1 = 1
        private const val DB_VERSION_2 = 2
        private const val DB_VERSION_3 = 3
        private const val DB_VERSION_4 = 4

        /**
         * Existing rows get the v value of AppRuleType.CORPORATE as their appRuleType. The getter
         * builds a new Migration on each access.
         */
        val addCorporateFieldMigration: Migration
            get() = object : Migration(DB_VERSION_1, DB_VERSION_2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        "ALTER TABLE $USER_MANAGED_APP_STATE_TABLE ADD " +
                                "COLUMN appRuleType TEXT NOT NULL DEFAULT '${AppRuleType.CORPORATE.v}'"
                    )
                }
            }

        val addIconIdFieldMigration: Migration
            get() = object : Migration(DB_VERSION_2, DB_VERSION_3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        "ALTER TABLE $USER_MANAGED_APP_STATE_TABLE ADD " +
                                "COLUMN iconId INTEGER NOT NULL DEFAULT 0"
                    )
                }
            }

        /**
         * Adds the last column of the current entity, and existing rows get versionCode 0.
         */
        val addVersionCodeFieldMigration: Migration
            get() = object : Migration(DB_VERSION_3, DB_VERSION_4) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        "ALTER TABLE $USER_MANAGED_APP_STATE_TABLE ADD " +
                                "COLUMN versionCode INTEGER NOT NULL DEFAULT 0"
                    )
                }
            }
    }

    abstract val userManagedAppDataSource: UserManagedAppDataSourceImpl
}
