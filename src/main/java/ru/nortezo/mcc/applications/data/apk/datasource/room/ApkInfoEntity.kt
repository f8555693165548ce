/*
 * Defines the Room row for the apk info table: one row per url, the primary key, with the info
 * stored as a JSON string.
 */
package ru.nortezo.mcc.applications.data.apk.datasource.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(tableName = AppsInfoDb.APK_INFO_TABLE)
data class ApkInfoEntity(
    @PrimaryKey
    val url: String,
    @TypeConverters(ApkInfoTypeConverter::class)
    val apkInfoJson: String,
)
