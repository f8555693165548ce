/*
 * A Room table row that stores a text payload under a unique alias key.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CommonDataEntity(
    @PrimaryKey
    var alias: String,

    var data: String
)
