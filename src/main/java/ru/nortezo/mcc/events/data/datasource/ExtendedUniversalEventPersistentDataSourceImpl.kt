/*
 * Abstract base that redeclares every store operation as abstract, so concrete subclasses must
 * implement all five. It adds no state or behavior of its own.
 */
package ru.nortezo.mcc.events.data.datasource

import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

abstract class ExtendedUniversalEventPersistentDataSourceImpl: ExtendedUniversalEventPersistentDataSource {

    abstract override fun get(id: Int): List<ExtendedUniversalEvent>

    abstract override fun getAll(): List<ExtendedUniversalEvent>

    abstract override fun add(event: ExtendedUniversalEvent)

    abstract override fun drop(id: Int, type: ServerType)

    abstract override fun dropAll()
}
