/*
 * Implements bulk replacement of processed holders on top of deleteAll and add, and leaves storage
 * and lookups by target to subclasses.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

abstract class ProcessedHolderDataSourceImpl: ProcessedHolderDataSource {

    /**
     * Empties storage before adding so that holders absent from the new list are dropped; holders
     * are then added in list order, and an empty list leaves nothing stored.
     */
    override fun setAll(holders: List<AssignableHolder>) {
        deleteAll()

        holders.forEach { add(it) }
    }

    abstract override fun getAll(): List<AssignableHolder>

    abstract override fun add(assignableHolder: AssignableHolder)

    abstract override fun delete(target: AssignableTarget)

    abstract override fun deleteAll()

    abstract override fun getByTarget(target: AssignableTarget): AssignableHolder?

    abstract override fun getByTargets(targets: List<AssignableTarget>): List<AssignableHolder>

}
