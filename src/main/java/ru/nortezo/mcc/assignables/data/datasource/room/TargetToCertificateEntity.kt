package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id is the primary key, so several rows may share one fingerprint or one target.
 */
@Entity(tableName = "target_to_certificate")
internal data class TargetToCertificateEntity(

    @PrimaryKey
    val id: Int,

    @ColumnInfo(name = COLUMN_NAME_FINGERPRINT)
    val fingerprint: String,

    @ColumnInfo(name = COLUMN_NAME_TARGET)
    val target: String,
)
