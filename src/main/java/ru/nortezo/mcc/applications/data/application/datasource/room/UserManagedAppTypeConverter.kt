/*
 * Lets Room store UserManagedAppAction as its constant name and read it back.
 */
package ru.nortezo.mcc.applications.data.application.datasource.room

import androidx.room.TypeConverter

import ru.nortezo.mcc.applications.model.UserManagedAppAction

class UserManagedAppTypeConverter {
    @TypeConverter
    fun serialize(src: UserManagedAppAction): String = src.name

    @TypeConverter
    fun deserialize(src: String): UserManagedAppAction = UserManagedAppAction.valueOf(src)
}
