/*
 * Signals that an assignable entity's apply is in progress, holding its attributes and
 * substitutions_version, under format version 2 and code 93.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AssignableAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * substitutions_version is a plain Int stored as given, with no range check.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAssignableApplyInProgress(
    val assignment_entity: AssignableAttributesData,
    val substitutions_version: Int,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 2, event_code = 93, event_uuid = event_uuid)
