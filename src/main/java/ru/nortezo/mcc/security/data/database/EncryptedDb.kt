/*
 * Room database holding only the alias-keyed rows, at version 1 with no migrations, and exposing
 * the DAO that reads and writes them.
 */
package ru.nortezo.mcc.security.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSourceDao

@Database(
    entities = [
        EncryptedDataEntity::class
    ],
    autoMigrations = [],
    version = 1
)
abstract class EncryptedDb : RoomDatabase() {

    abstract val encryptedDataSource: EncryptedDataSourceDao

    companion object {
        const val DATABASE_NAME = "encrypted.db"
    }
}
