/*
 * Defines storage for AssignableHolder objects looked up by AssignableTarget, singly or for a list
 * of targets, with add, delete by target, bulk replacement and clearing.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

interface ProcessedHolderDataSource {

    fun getAll(): List<AssignableHolder>

    fun add(assignableHolder: AssignableHolder)

    fun delete(target: AssignableTarget)

    fun deleteAll()

    fun setAll(holders: List<AssignableHolder>)

    fun getByTarget(target: AssignableTarget): AssignableHolder?

    fun getByTargets(targets: List<AssignableTarget>): List<AssignableHolder>

}
