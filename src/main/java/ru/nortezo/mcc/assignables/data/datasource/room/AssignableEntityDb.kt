/*
 * Declares the Room database kept in assignables_cache.db at schema version 2, holding the
 * assignables and substitutions tables, and exposes two abstract data-source accessors for Room to
 * supply.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.nortezo.mcc.assignables.data.datasource.CacheAssignableDataSourceImpl
import ru.nortezo.mcc.assignables.data.datasource.CacheSubstitutionDataSourceImpl

@Database(
    entities = [
        AssignableEntity::class,
        SubstitutionsEntity::class,
    ],
    version = 2,
    exportSchema = true,
)
abstract class AssignableEntityDb : RoomDatabase() {

    abstract val assignablesDataSource: CacheAssignableDataSourceImpl

    abstract val substitutionsDataSource: CacheSubstitutionDataSourceImpl

    companion object {

        const val DATABASE_NAME = "assignables_cache.db"

        /**
         * AssignableEntity takes its table name from this constant, and SubstitutionsEntity takes
         * its name from the next one.
         */
        const val ASSIGNABLES_TABLE = "assignables_table"

        const val SUBSTITUTIONS_TABLE = "substitutions_table"
    }
}
