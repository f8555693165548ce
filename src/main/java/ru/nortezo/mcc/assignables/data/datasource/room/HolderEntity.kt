package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget

/**
 * Not an entity itself; Room reads these columns from each annotated subclass, and target keeps
 * one row per table.
 */
abstract class HolderEntity(

    @PrimaryKey
    /**
     * [AssignableTarget] - основной ключ (primary key)
     */
    @ColumnInfo(name = "target")
    var target: AssignableTarget,

    /**
     * Назначаемые на [target] asignables.
     */
    @ColumnInfo(name = "assignables")

    var assignables: String,

    /**
     * Политики, назначенные на [target].
     */
    @ColumnInfo(name = "policies")
    var policies: String,

    /**
     * Статус [target]
     */
    @ColumnInfo(name = "status")
    var status: String
)
