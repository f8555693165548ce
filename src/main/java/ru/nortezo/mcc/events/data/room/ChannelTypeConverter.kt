/*
 * Lets Room store ServerType columns as the constant's name and read them back with valueOf, which
 * throws on text matching no constant.
 */
package ru.nortezo.mcc.events.data.room

import androidx.room.TypeConverter

import ru.nortezo.mcc.serverconnection.domain.model.ServerType

class ChannelTypeConverter {
    @TypeConverter
    fun deserialize(src: String): ServerType = ServerType.valueOf(src)

    @TypeConverter
    fun serialize(src: ServerType): String = src.name
}
