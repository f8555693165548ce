/*
 * Thin repository over the persistent event data source that passes each call straight through.
 */
package ru.nortezo.mcc.events.data.repository

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.events.data.datasource.ExtendedUniversalEventPersistentDataSource
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

import unnamed.ExtendedUniversalEventRepository

internal class ExtendedUniversalEventRepositoryImpl(
    private val dsFactory: DirectBootAwareLazyFactory<ExtendedUniversalEventPersistentDataSource>
): ExtendedUniversalEventRepository {

    /**
     * Taken from the factory on every access rather than stored, so each call goes through
     * dsFactory.get().
     */
    private val ds: ExtendedUniversalEventPersistentDataSource
        get() = dsFactory.get()

    override fun add(event: ExtendedUniversalEvent) = ds.add(event)
    override fun drop(id: Int, channel: ServerType) = ds.drop(id, channel)
    override fun dropAll() = ds.dropAll()
    override fun get(count: Int) = ds.get(count)
    /**
     * Not part of the interface, so only callers holding this concrete class can reach it.
     */
    fun getAll() = ds.getAll()
}
