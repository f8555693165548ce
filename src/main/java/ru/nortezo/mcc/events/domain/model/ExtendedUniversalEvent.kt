/*
 * Wraps a UniversalEvent with a timestamp and the channel it came from.
 */
package ru.nortezo.mcc.events.domain.model

import ru.nortezo.mcc.serverconnection.domain.model.ServerType

/**
 * When no channel is passed, it defaults to ServerType.MDM.
 */
data class ExtendedUniversalEvent(
    val timestamp: Long,
    val event: UniversalEvent,
    val channel: ServerType = ServerType.MDM // event source
)
