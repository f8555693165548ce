/*
 * Maps the processed_holders table onto HolderEntity's columns and passes every argument by name.
 * It therefore shares the target primary key and the column layout with SourceHolderEntity.
 */
package ru.nortezo.mcc.assignables.data.datasource.room

import androidx.room.Entity
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget

@Entity(tableName = AssignableHolderDb.PROCESSED_HOLDERS_TABLE)
internal class ProcessedHolderEntity(

    target: AssignableTarget,

    assignables: String,

    policies: String,

    status: String

): HolderEntity(
    target = target,
    assignables = assignables,
    policies = policies,
    status = status,
)
