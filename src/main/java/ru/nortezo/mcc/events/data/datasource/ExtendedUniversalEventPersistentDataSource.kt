/*
 * Persistent event store contract: fetch by id (possibly several events), list all, add, drop by
 * id and server type, or clear.
 */
package ru.nortezo.mcc.events.data.datasource

import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

interface ExtendedUniversalEventPersistentDataSource {

    fun get(id: Int): List<ExtendedUniversalEvent>

    fun getAll(): List<ExtendedUniversalEvent>

    fun add(event: ExtendedUniversalEvent)

    fun drop(id: Int, type: ServerType)

    fun dropAll()

}
