package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Row of assignables_table; aek is the primary key, so each aek maps to exactly one row.
 */
@TypeConverters(AssignableTypeConverters::class)
@Entity(tableName = AssignableEntityDb.ASSIGNABLES_TABLE)
data class AssignableEntity(

    @PrimaryKey
    var aek: Int,

    @ColumnInfo(name = "type")
    var type: Int,

    @ColumnInfo(name = "assignable_json")
    var assignableJson: String
)
