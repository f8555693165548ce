package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters

/**
 * Row of assignables_table; aek and type together are the primary key, so an aek has one row per type.
 */
@TypeConverters(AssignableTypeConverters::class)
@Entity(tableName = AssignableEntityDb.ASSIGNABLES_TABLE, primaryKeys = ["aek", "type"])
data class AssignableEntity(

    var aek: Int,

    @ColumnInfo(name = "type")
    var type: Int,

    @ColumnInfo(name = "assignable_json")
    var assignableJson: String
)
