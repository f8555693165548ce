package ru.nortezo.mcc.assignables.domain.repository

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * The holders as last applied on the device (processed holders), one per target.
 */
interface ProcessedHolderRepository {
    fun add(holder: AssignableHolder)

    fun delete(target: AssignableTarget)

    fun delete(holder: AssignableHolder)

    fun deleteAll()

    fun get(target: AssignableTarget): AssignableHolder?

    fun getAll(): List<AssignableHolder>

    fun setAll(holders: List<AssignableHolder>)
}
