/*
 * Reports failed server connections as universal events, but only when the monitor settings enable
 * it.
 */
package ru.nortezo.mcc.events.data.repository

import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.events.data.repository.mapper.ServerTypeToEventServerMapper
import ru.nortezo.mcc.events.domain.model.EventServerConnectionError
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

import unnamed.ConnectionEventRepository
import unnamed.messageOrDefault
import unnamed.toErrorCode

internal class ConnectionEventRepositoryImpl(
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val mapper: ServerTypeToEventServerMapper,
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : ConnectionEventRepository {

    override fun registerConnectionError(
        serverType: ServerType,
        serverAddress: String,
        th: Throwable
    ) {
        // Read on each call; when it is false, the throwable is dropped and no event is sent.
        if (!monitorSettingsRepository.registerConnectionFallbackEvent)
            return
        val event = EventServerConnectionError(
            server_type = mapper.map(serverType),
            server_url = serverAddress,
            error_code = th.toErrorCode(),
            error_details = th.messageOrDefault("")
        )
        // Unlike the other senders shown, this passes the server type to execute as well as
        // mapping it into the event; the error code and message come from the throwable, with an
        // empty message as the fallback.
        sendUniversalEventUseCase.execute(event, serverType)
    }
}
