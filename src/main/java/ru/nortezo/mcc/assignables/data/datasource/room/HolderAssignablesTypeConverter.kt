/*
 * Converts a List<Assignable> to and from a JSON array string with Gson, using one lazily built
 * type for both directions.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.nortezo.mcc.assignables.model.entity.Assignable

internal class HolderAssignablesTypeConverter {

    private val gson by lazy { Gson() }

    /**
     * TypeToken keeps the generic element type, so fromJson builds Assignable items instead of
     * Gson's default maps.
     */
    private val type by lazy {
        object: TypeToken<List<Assignable>>() {}.type
    }

    @TypeConverter
    fun serialize(assignables: List<Assignable>): String {
        return gson.toJson(assignables, type)
    }

    @TypeConverter
    fun deserialize(json: String): List<Assignable> {
        return gson.fromJson(json, type)
    }
}
