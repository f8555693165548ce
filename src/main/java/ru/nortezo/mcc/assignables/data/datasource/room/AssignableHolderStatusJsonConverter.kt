/*
 * Lets Room store an AssignableHolderStatus as a JSON text column through Gson. serialize and
 * deserialize must stay inverse to each other, so that a stored status reads back equal to the one
 * that was written.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

/**
 * Конвертировать статус [AssignableHolderStatus] в json (и обратно)
 */
class AssignableHolderStatusJsonConverter {

    private val gson by lazy { Gson() }

    @TypeConverter
    fun serialize(status: AssignableHolderStatus): String {
        return gson.toJson(status)
    }

    @TypeConverter
    fun deserialize(json: String): AssignableHolderStatus {
        return gson.fromJson(json, AssignableHolderStatus::class.java)
    }
}
