/*
 * Room row holding one string value per alias; callers supply the alias, which is the primary key.
 */
package ru.nortezo.mcc.security.data.database

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class EncryptedDataEntity(
    @PrimaryKey(autoGenerate = false) @NonNull @ColumnInfo(name = "alias") var alias: String,
    @ColumnInfo(name = "data") var data: String
)
