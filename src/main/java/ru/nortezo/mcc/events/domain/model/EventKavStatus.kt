package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import unnamed.pj1

/**
 * Passing event_uuid = null stores null, because the random default applies only when the argument
 * is omitted.
 */
@pj1(UniversalEventGsonAdapter::class)
data class EventKavStatus(
    val protect_status: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
): UniversalEvent(1, 101, event_uuid)
