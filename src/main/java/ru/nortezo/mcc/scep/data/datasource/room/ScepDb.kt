/*
 * Room database at schema version 1 with a single table of ScepRequestEntity rows. Its registered
 * converters turn identifier and parameters objects into strings. Callers reach the stored data
 * through the abstract data source property, which Room implements in the generated database
 * class.
 */
package ru.nortezo.mcc.scep.data.datasource.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.nortezo.mcc.scep.data.datasource.ScepRequestParametersDataSourceImpl
import ru.nortezo.mcc.scep.data.datasource.room.typeconverter.ScepRequestIdentifierTypeConverter
import ru.nortezo.mcc.scep.data.datasource.room.typeconverter.ScepRequestParametersTypeConverter

@Database(entities = [ScepRequestEntity::class], version = 1)
@TypeConverters(
    ScepRequestIdentifierTypeConverter::class,
    ScepRequestParametersTypeConverter::class
)
abstract class ScepDb: RoomDatabase() {

    companion object {
        const val DATABASE_NAME = "scep_cache.db"

        const val SCEP_REQUEST_PARAMETERS_TABLE = "scep_request_parameters"
    }

    abstract val scepRequestParametersDataSource: ScepRequestParametersDataSourceImpl
}
