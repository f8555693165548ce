/*
 * Declares the version 1 Room database, which holds only the apk info table. It exposes the data
 * source accessor and the file and table names used elsewhere.
 */
package ru.nortezo.mcc.applications.data.apk.datasource.room

import androidx.room.Database
import androidx.room.RoomDatabase

import ru.nortezo.mcc.applications.data.apk.datasource.ApkInfoDataSourceImpl

@Database(
    entities = [
        ApkInfoEntity::class,
    ],
    version = 1,
)
abstract class AppsInfoDb: RoomDatabase() {
    abstract val apkInfoDataSource: ApkInfoDataSourceImpl

    companion object {
        const val DATABASE_NAME = "apps_info_cache.db"

        /**
         * ApkInfoEntity reads this constant, so the entity and the database use the same table
         * name.
         */
        const val APK_INFO_TABLE = "apk_info"
    }
}
