/*
 * Declares the Room database kept in assignable_holders.db at version 3, with tables for source
 * holders, processed holders and target-to-certificate links. The type converters listed on it
 * apply to every entity and data source in the database, and it exposes three abstract data-source
 * accessors. The companion holds the table names that the entities refer to, plus the migration
 * from version 2 to version 3.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.nortezo.mcc.assignables.data.datasource.ProcessedHolderDataSourceImpl
import ru.nortezo.mcc.assignables.data.datasource.SourceHolderDataSourceImpl
import ru.nortezo.mcc.assignables.data.datasource.TargetToCertificateDataSourceImpl

@TypeConverters(
    AssignableHolderStatusJsonConverter::class,
    HolderAssignablesTypeConverter::class,
    HolderPoliciesTypeConverter::class,
)
@Database(
    entities = [
        SourceHolderEntity::class,
        ProcessedHolderEntity::class,
        TargetToCertificateEntity::class,
    ],
    version = AssignableHolderDb.VERSION_3,
    exportSchema = true,
)
abstract class AssignableHolderDb : RoomDatabase() {

    abstract val holderDataSource: SourceHolderDataSourceImpl

    abstract val processedHolderDataSource: ProcessedHolderDataSourceImpl

    abstract val targetToCertificateDataSource: TargetToCertificateDataSourceImpl

    companion object {

        const val DATABASE_NAME = "assignable_holders.db"

        const val SOURCE_HOLDERS_TABLE = "source_holders"

        const val PROCESSED_HOLDERS_TABLE = "processed_holders"

        const val TARGET_TO_CERTIFICATES_TABLE = "target_to_certificates"

        const val VERSION_2 = 2

        /**
         * This is a getter, so each read builds a new Migration object. It moves the schema from 2
         * to VERSION_2 + 1, which equals VERSION_3.
         */
        val MIGRATION_2_3: Migration
            get() = object : Migration(VERSION_2, VERSION_2 + 1) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // IF NOT EXISTS lets the statement run against a file that already has the
                    // table. The column definitions must match what Room expects for this table,
                    // or schema validation fails after the migration.
                    database.execSQL("CREATE TABLE IF NOT EXISTS target_to_certificates (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, fingerprint TEXT NOT NULL, target TEXT NOT NULL)")
                }
            }
        const val VERSION_3 = 3

        const val ALLOW_DESTRUCTIVE_MIGRATION_FROM_VERSION = 1
    }
}
