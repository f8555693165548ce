/*
 * Sends events to the MDM server by running an EventApi request through the request repository
 * with caching disabled. The repository supplies the API instance and the id passed to postEvents.
 */
package ru.nortezo.mcc.events.data.datasource

import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.mdm.data.httpapi.EventApi
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import unnamed.UniversalEventDataSource

class MdmUniversalEventRemoteDataSourceImpl(
    private val mdmRequestRepository: MdmRequestRepository
): UniversalEventDataSource {

    override suspend fun send(events: List<ExtendedUniversalEvent>) {
        mdmRequestRepository.executeRequest(useCache = false, apiClass = EventApi::class) { api, id ->
            api.postEvents(id, events)
        }
    }

}
