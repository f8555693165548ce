/*
 * Converts a List<Policy> to and from a JSON array string with Gson.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.nortezo.mcc.policies.domain.model.Policy

internal class HolderPoliciesTypeConverter {

    private val gson by lazy { Gson() }

    /**
     * The TypeToken type carries the Policy element type, so deserialize yields Policy objects
     * rather than generic maps.
     */
    private val type by lazy {
        object: TypeToken<List<Policy>>() {}.type
    }

    @TypeConverter
    fun serialize(policies: List<Policy>): String {
        return gson.toJson(policies)
    }

    @TypeConverter
    fun deserialize(json: String): List<Policy> {
        return gson.fromJson(json, type)
    }
}
