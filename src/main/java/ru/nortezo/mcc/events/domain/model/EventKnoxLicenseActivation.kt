package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import unnamed.pj1

/**
 * This event carries no payload, so instances differ only by event_uuid, which is random unless
 * passed explicitly.
 */
@pj1(UniversalEventGsonAdapter::class)
data class EventKnoxLicenseActivation(
    override val event_uuid: String? = UUID.randomUUID().toString()
): UniversalEvent(1, 73, event_uuid)
