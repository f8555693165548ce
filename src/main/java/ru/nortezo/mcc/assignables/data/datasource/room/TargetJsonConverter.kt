/*
 * Room type converters that store an AssignableTarget as a Gson JSON string in one column and
 * rebuild it when the row is read. The two methods must stay inverse so that stored rows
 * round-trip unchanged.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget

class TargetJsonConverter {

    private val gson: Gson by lazy { Gson() }

    /**
     * Deserializing from string to instance
     */
    @TypeConverter
    fun deserialize(json: String): AssignableTarget {
        return gson.fromJson(json, AssignableTarget::class.java)
    }

    /**
     * Serializing from instance to string
     */
    @TypeConverter
    fun serialize(target: AssignableTarget): String {
        return gson.toJson(target)
    }
}
