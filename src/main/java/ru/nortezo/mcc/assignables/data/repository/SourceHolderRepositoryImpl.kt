/*
 * Stores source holders by passing each call on to a SourceHolderDataSource. Only two pieces of
 * logic live here: deleting a holder by its target, and narrowing a target lookup by status in
 * memory.
 */
package ru.nortezo.mcc.assignables.data.repository

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.assignables.data.datasource.SourceHolderDataSource
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

internal class SourceHolderRepositoryImpl(
    private val ds: SourceHolderDataSource
) : SourceHolderRepository {

    override fun add(holder: AssignableHolder) {
        ds.add(holder)
    }

    override fun delete(target: AssignableTarget) {
        ds.delete(target)
    }

    /**
     * Only the holder's target is used, so the stored holder with that target is deleted even if
     * its status or assignables differ from the argument.
     */
    override fun delete(holder: AssignableHolder) {
        delete(holder.target)
    }

    override fun deleteAll() {
        ds.deleteAll()
    }

    override fun get(targets: List<AssignableTarget>): List<AssignableHolder> {
        return ds.getByTargets(targets)
    }

    override fun get(status: AssignableHolderStatus): List<AssignableHolder> {
        return ds.getByStatus(status)
    }

    override fun get(
        targets: List<AssignableTarget>,
        status: AssignableHolderStatus
    ): List<AssignableHolder> {
        // The data source filters by target only; the status filter is applied afterwards to the
        // returned list.
        return get(targets).filter { it.status == status }
    }

    override fun get(target: AssignableTarget): AssignableHolder? {
        return ds.getByTarget(target)
    }

    override fun getAll(): List<AssignableHolder> {
        return ds.getAll()
    }

    override fun getAllRx(): Observable<List<AssignableHolder>> {
        return ds.getAllRx()
    }

    /**
     * Has no override modifier, so it is not reachable through the SourceHolderRepository
     * interface; callers need this concrete type.
     */
    fun setAll(holders: List<AssignableHolder>) {
        ds.setAll(holders)
    }
}
