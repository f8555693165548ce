/*
 * Declares the Room database over the events table, registers the converters for event JSON and
 * ServerType, and supplies the schema step from version 1 to 2.
 */
package ru.nortezo.mcc.events.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import ru.nortezo.mcc.events.data.datasource.ExtendedUniversalEventPersistentDataSourceImpl

@Database(entities = [UniversalEventEntity::class], version = 2)
@TypeConverters(value = [UniversalEventTypeConverter::class, ChannelTypeConverter::class])
abstract class EventsDb : RoomDatabase() {
    abstract fun getExtendedUniversalEventPersistentDataSource(): ExtendedUniversalEventPersistentDataSourceImpl

    companion object {
        const val DATABASE_NAME = "events_cache.db"
        const val EVENTS_TABLE = "events"

        /**
         * The getter builds a new Migration object on each access; it must rename mdm_events
         * before adding the column, because the ALTER on events fails while that table does not
         * exist yet. Rows already present get channel 'MDM' from the column default, which also
         * satisfies NOT NULL.
         */
        val addChannelMigration: Migration
            get() = object : Migration(1,2){
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.apply {
                        execSQL("ALTER TABLE mdm_events RENAME TO events") //переименовывем
                        execSQL("ALTER TABLE events ADD COLUMN channel TEXT NOT NULL DEFAULT 'MDM'") //Добавляем колонку
                    }
                }
            }
    }

}
