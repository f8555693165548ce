/*
 * Contract for the suspending delivery of a batch of extended universal events.
 */
package ru.nortezo.mcc.events.data.datasource

import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent

interface UniversalEventRemoteDataSource {

    suspend fun send(events: List<ExtendedUniversalEvent>)

}
