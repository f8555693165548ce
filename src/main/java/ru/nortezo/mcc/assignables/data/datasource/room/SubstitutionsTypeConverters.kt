/*
 * Room converter pair that turns a SubstitutionCollection into JSON and back with Gson. Both
 * overloads are named convert, and Room tells them apart by their parameter and return types.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection

class SubstitutionsTypeConverters {

    private val gson: Gson by lazy { Gson() }

    @TypeConverter
    fun convert(src: SubstitutionCollection): String {
        return gson.toJson(src)
    }

    @TypeConverter
    fun convert(src: String): SubstitutionCollection {
        return gson.fromJson(src, SubstitutionCollection::class.java)
    }
}
