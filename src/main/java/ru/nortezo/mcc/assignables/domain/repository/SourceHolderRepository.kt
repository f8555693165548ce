/*
 * Declares storage of server-assigned holders keyed by target. Holders can be deleted by target or
 * by holder, and queried by targets, by status or by both. The whole set is also available as an
 * RxJava stream.
 */
package ru.nortezo.mcc.assignables.domain.repository

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

/**
 * The holders as the server assigned them (source holders), one per target, with their status.
 */
interface SourceHolderRepository {
    fun add(holder: AssignableHolder)

    fun delete(target: AssignableTarget)

    fun delete(holder: AssignableHolder)

    fun deleteAll()

    fun get(targets: List<AssignableTarget>): List<AssignableHolder>

    fun get(status: AssignableHolderStatus): List<AssignableHolder>

    fun get(targets: List<AssignableTarget>, status: AssignableHolderStatus): List<AssignableHolder>

    fun get(target: AssignableTarget): AssignableHolder?

    fun getAll(): List<AssignableHolder>

    /**
     * Gives all holders as an RxJava Observable of lists, whereas getAll returns a single list.
     */
    fun getAllRx(): Observable<List<AssignableHolder>>
}
