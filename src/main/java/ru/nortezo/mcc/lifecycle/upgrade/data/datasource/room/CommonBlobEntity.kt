/*
 * A Room table row that stores a binary payload under a unique alias key.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CommonBlobEntity(
    @PrimaryKey
    var alias: String,

    var data: ByteArray
)
