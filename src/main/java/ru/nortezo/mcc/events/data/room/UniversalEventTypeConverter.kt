/*
 * Converts UniversalEvent to and from JSON text so Room can store events as strings, using one
 * lazily created Gson per converter instance.
 */
package ru.nortezo.mcc.events.data.room

import androidx.room.TypeConverter
import com.google.gson.Gson

import ru.nortezo.mcc.events.domain.model.UniversalEvent

internal class UniversalEventTypeConverter {
    private val gson by lazy {
        Gson()
    }

    @TypeConverter
    fun deserialize(src: String): UniversalEvent = gson.fromJson(src, UniversalEvent::class.java)

    @TypeConverter
    fun serialize(src: UniversalEvent): String = gson.toJson(src)
}
