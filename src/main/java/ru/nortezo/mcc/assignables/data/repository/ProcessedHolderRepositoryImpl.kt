/*
 * Thin repository over a processed holder data source. Every call is forwarded unchanged, and
 * holders are stored and looked up by their target.
 */
package ru.nortezo.mcc.assignables.data.repository

import ru.nortezo.mcc.assignables.data.datasource.ProcessedHolderDataSource
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepository
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

internal class ProcessedHolderRepositoryImpl(
    private val ds: ProcessedHolderDataSource,
) : ProcessedHolderRepository {
    override fun add(holder: AssignableHolder) {
        ds.add(holder)
    }

    override fun delete(target: AssignableTarget) {
        ds.delete(target)
    }

    /**
     * Deletes by the holder's target only, so the other fields of the passed holder play no part
     * in what is removed.
     */
    override fun delete(holder: AssignableHolder) {
        ds.delete(holder.target)
    }

    override fun deleteAll() {
        ds.deleteAll()
    }

    override fun get(target: AssignableTarget): AssignableHolder? {
        return ds.getByTarget(target)
    }

    /**
     * Has no override modifier, so this batch lookup by several targets is reachable only through
     * this class type.
     */
    fun get(targets: List<AssignableTarget>): List<AssignableHolder> {
        return ds.getByTargets(targets)
    }

    override fun getAll(): List<AssignableHolder> {
        return ds.getAll()
    }

    override fun setAll(holders: List<AssignableHolder>) {
        ds.setAll(holders)
    }
}
