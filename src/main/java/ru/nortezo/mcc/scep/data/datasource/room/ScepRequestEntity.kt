/*
 * One row per SCEP request, keyed by a string identifier. Room does not generate the key, so the
 * caller supplies a unique value.
 */
package ru.nortezo.mcc.scep.data.datasource.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ScepDb.SCEP_REQUEST_PARAMETERS_TABLE)
data class ScepRequestEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo
    var scepRequestIdentifier: String,
    @ColumnInfo
    var scepRequestParameters: String
)
