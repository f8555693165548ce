/*
 * Room row that links a certificate fingerprint to a target string in the target-to-certificates
 * table. The column name constants are public, so queries can name the same columns.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AssignableHolderDb.TARGET_TO_CERTIFICATES_TABLE)
internal data class TargetToCertificateEntity(

    @PrimaryKey
    val id: Int,

    @ColumnInfo(name = COLUMN_NAME_FINGERPRINT)
    val fingerprint: String,

    @ColumnInfo(name = COLUMN_NAME_TARGET)
    val target: String,
) {
    companion object {
        const val COLUMN_NAME_FINGERPRINT = "fingerprint"
        const val COLUMN_NAME_TARGET = "target"
    }
}
