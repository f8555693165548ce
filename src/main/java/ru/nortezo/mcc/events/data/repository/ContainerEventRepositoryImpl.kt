/*
 * Writes a verbose log line and then sends an event for container creation, creation failure or
 * deletion through the shared use case.
 */
package ru.nortezo.mcc.events.data.repository

import ru.nortezo.mcc.events.domain.model.ContainerType
import ru.nortezo.mcc.events.domain.model.EventContainerCreate
import ru.nortezo.mcc.events.domain.model.EventContainerCreateError
import ru.nortezo.mcc.events.domain.model.EventContainerDelete
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

import unnamed.ContainerEventRepository
import unnamed.Logger
import unnamed.messageOrDefault
import unnamed.toErrorCode

internal class ContainerEventRepositoryImpl(
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : ContainerEventRepository {

    private companion object {
        /**
         * Tag for the verbose log line that each method writes before sending.
         */
        private const val TAG = "ContainerEventSenderImpl"
    }

    override fun registerContainerCreateError(th: Throwable) {
        Logger.verbose(TAG, "[registerContainerCreateError]")
        // The container type is always KNOX_CONTAINER here, whatever failed; the error code and
        // message come from the throwable, with an empty string when there is no message.
        val event = EventContainerCreateError(
            container_type = ContainerType.KNOX_CONTAINER,
            error_code = th.toErrorCode(),
            error_details = th.messageOrDefault("")
        )
        sendUniversalEventUseCase.execute(event)
    }

    override fun registerContainerCreate(containerType: ContainerType) {
        Logger.verbose(TAG, "[registerContainerCreate]")
        // Here the caller chooses the container type.
        sendUniversalEventUseCase.execute(EventContainerCreate(container_type = containerType))
    }

    override fun registerContainerDelete() {
        Logger.verbose(TAG, "[registerContainerDelete]")
        // The delete event is built with no arguments.
        val event = EventContainerDelete()
        sendUniversalEventUseCase.execute(event)
    }
}
