/*
 * A Room database, schema version 5, holding the text and binary alias tables and reached through
 * CommonDataSourceDao; DATABASE_NAME holds common_cache.db.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room

import androidx.room.Database
import androidx.room.RoomDatabase

import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.CommonDataSourceDao

@Database(entities = [CommonDataEntity::class, CommonBlobEntity::class], version = 5, exportSchema = false)
abstract class CommonDb : RoomDatabase() {

    abstract val commonDataSource: CommonDataSourceDao

    companion object {
        const val DATABASE_NAME = "common_cache.db"
    }
}
