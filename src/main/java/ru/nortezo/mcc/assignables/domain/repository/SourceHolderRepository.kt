package ru.nortezo.mcc.assignables.domain.repository

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

/**
 * Holders before processing. Unlike ProcessedHolderRepository, all is read-only here, so changes
 * go through add and delete.
 */
interface SourceHolderRepository {

    /**
     * All source holders (distributions of policies before processing)
     * */
    val all: List<AssignableHolder>?

    fun get(target: AssignableTarget): AssignableHolder?

    fun get(targets: List<AssignableTarget>): List<AssignableHolder>

    fun get(status: AssignableHolderStatus): List<AssignableHolder>

    /**
     * Narrows by both the target list and the status at once.
     */
    fun get(targets: List<AssignableTarget>,
            status: AssignableHolderStatus): List<AssignableHolder>

    /**
     * Add source holder (or override saved one by target)
     * */
    fun add(holder: AssignableHolder)

    fun delete(holder: AssignableHolder)

    fun delete(target: AssignableTarget)

    fun deleteAll()

    /**
     * Observable of the whole holder list, for subscribers rather than one-off reads of all.
     */
    fun getAllRx(): Observable<List<AssignableHolder>>

}
