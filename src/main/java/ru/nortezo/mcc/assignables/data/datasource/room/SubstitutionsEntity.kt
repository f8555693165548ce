/*
 * One row of substitutions_table, keyed by id, storing text in the json column, with
 * SubstitutionsTypeConverters registered for it.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@TypeConverters(SubstitutionsTypeConverters::class)
@Entity(tableName = AssignableEntityDb.SUBSTITUTIONS_TABLE)
data class SubstitutionsEntity(

    @PrimaryKey
    var id: Int,

    @ColumnInfo(name = "json")
    var substitutionsJson: String
)
