/*
 * Maps the source_holders table onto HolderEntity's target, assignables, policies and status
 * columns. The arguments are passed by position, so their order must match HolderEntity's
 * constructor.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.Entity
import androidx.room.TypeConverters
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget

/**
 * These are the same three converters that AssignableHolderDb registers for the whole database.
 */
@TypeConverters(
    AssignableHolderStatusJsonConverter::class,
    HolderAssignablesTypeConverter::class,
    HolderPoliciesTypeConverter::class,
)
@Entity(tableName = AssignableHolderDb.SOURCE_HOLDERS_TABLE)
internal class SourceHolderEntity(

    target: AssignableTarget,

    assignables: String,

    policies: String,

    status: String

): HolderEntity(target, assignables, policies, status)
