/*
 * Converts ApkInfo to and from JSON text with Gson, so Room can keep it in a single string column.
 */
package ru.nortezo.mcc.applications.data.apk.datasource.room

import androidx.room.TypeConverter
import com.google.gson.Gson

import ru.nortezo.mcc.applications.model.apk.ApkInfo

class ApkInfoTypeConverter {
    /**
     * Created on first use, then shared by both conversion directions.
     */
    private val gson: Gson by lazy { Gson() }

    @TypeConverter
    fun deserialize(src: String): ApkInfo {
        return gson.fromJson(src, ApkInfo::class.java)
    }

    @TypeConverter
    fun serialize(src: ApkInfo): String {
        return gson.toJson(src)
    }
}
