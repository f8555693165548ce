/*
 * Room DAO for string data in CommonDataEntity rows keyed by id; saving upserts the row, and every
 * call suspends.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class CommonDataSourceDao {
    /**
     * Returns null both when no row has this id and when the stored data is null.
     */
    @Query("SELECT data FROM CommonDataEntity where id =:id")
    abstract suspend fun getData(id: String): String?
    @Query("INSERT OR REPLACE INTO CommonDataEntity (id, data) VALUES (:id, :data)")
    abstract suspend fun saveData(id: String, data: String?): Unit
    @Query("DELETE FROM CommonDataEntity where id = :id")
    abstract suspend fun delete(id: String)
}
