/*
 * Room converter that stores a ScepRequestIdentifier as plain Gson JSON text, with no encryption
 * step, and parses that same text back into the object.
 */
package ru.nortezo.mcc.scep.data.datasource.room.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.nortezo.mcc.scep.model.ScepRequestIdentifier

class ScepRequestIdentifierTypeConverter {

    @TypeConverter
    fun fromJson(json: String): ScepRequestIdentifier {
        return gson.fromJson(json, ScepRequestIdentifier::class.java)
    }

    @TypeConverter
    fun toJson(scepRequestIdentifier: ScepRequestIdentifier): String {
        return gson.toJson(scepRequestIdentifier)
    }

    private val gson by lazy { Gson() }
}
