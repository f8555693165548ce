/*
 * Raw SQL access to the alias table behind the data source.
 */
package ru.nortezo.mcc.security.data.datasource

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class EncryptedDataSourceDao {

    /**
     * INSERT OR REPLACE makes saving an existing alias overwrite its value instead of failing.
     */
    @Query("INSERT OR REPLACE INTO encrypteddataentity (alias, data) VALUES (:alias, :data)")
    abstract suspend fun saveData(
        alias: String,
        data: String
    )

    @Query("SELECT data FROM encrypteddataentity WHERE alias = :alias")
    abstract suspend fun getData(alias: String): String?

    @Query("DELETE FROM encrypteddataentity WHERE alias = :alias")
    abstract suspend fun delete(alias: String)
}
